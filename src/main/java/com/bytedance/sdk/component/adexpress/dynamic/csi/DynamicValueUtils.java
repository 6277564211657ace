/*
 * Reads default value objects from JSON templates looked up by URL in DynamicTemplateStore and
 * combines them with caller-supplied values. Every template-based method first fetches the
 * template and returns null, or does nothing, when the store has none. fillValues adds template
 * defaults only for keys the caller lacks, while mergeThemeValues builds a new object through
 * mergeJsonObjects, where later arguments override earlier ones. getImagePath chooses between a
 * resource-package path and ResourcePathHelper based on FeatureSwitch.
 */
package com.bytedance.sdk.component.adexpress.dynamic.csi;

import com.bytedance.sdk.component.adexpress.FeatureSwitch;
import com.bytedance.sdk.component.adexpress.DynamicTemplateStore;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicValueUtils{

    public static void fillValues(final String templateUrl, JSONObject values){
        JSONObject templateJson = DynamicTemplateStore.getTemplate(templateUrl);
        if(templateJson == null){
            return;
        }
        if(values == null){
            values = new JSONObject();
        }
        JSONObject valuesDefault = templateJson.optJSONObject("values");
        if(valuesDefault == null){
            return;
        }
        // Keys already present in values keep their caller-given value; only keys missing from it
        // are copied from the template's "values" object.
        copyMissingKeys(valuesDefault, values);
    }

    /**
     * 根据使用到的场景，对模板的一些配色进行替换
     * @param templateUrl 模板url
     * @param values 原来的values
     * @param themeValues 使用到的themeValues
     * @return 合并后的values，模板不存在时为null
     */
    public static JSONObject mergeThemeValues(final String templateUrl, JSONObject values, JSONObject themeValues){
        JSONObject templateJson = DynamicTemplateStore.getTemplate(templateUrl);
        if(templateJson == null){
            return null;
        }
        if(values == null){
            values = new JSONObject();
        }
        JSONObject valuesDefault = templateJson.optJSONObject("themeValues");
        // Argument order sets precedence: caller values override the template's themeValues, which
        // override the themeValues passed in. Example: themeValues color=red and values color=blue
        // give color=blue. Null arguments are skipped.
        return mergeJsonObjects(themeValues, valuesDefault, values);
    }


    /**
     * 复制缺失的 key-value
     * @param from source from
     * @param to destination to
     */
    private static void copyMissingKeys(JSONObject from, JSONObject to){
        if(to == null){
            to = new JSONObject();
        }
        if(from == null){
            return;
        }
        for(Iterator<String> iterator = from.keys(); iterator.hasNext();){
            final String key = iterator.next();
            // A key present in to, even one mapped to JSONObject.NULL, counts as present and is
            // left unchanged.
            if(!to.has(key)){
                try{
                    to.put(key, from.opt(key));
                }catch(JSONException e){
                    // ignore
                }
            }
        }
    }

    public static JSONObject mergeJsonObjects(JSONObject... args){
        JSONObject result = new JSONObject();
        for(JSONObject obj : args){
            if(obj == null){
                continue;
            }
            for(Iterator<String> iterator = obj.keys(); iterator.hasNext(); ){
                final String key = iterator.next();
                try{
                    // put overwrites, so the last argument holding a key wins; a put that throws
                    // drops only that key.
                    result.put(key, obj.opt(key));
                }catch (JSONException e){
                    // ignore
                }
            }
        }
        return result;
    }

    /**
     * 获取内容信息-值
     */
    public static String getDataString(String templateUrl) {
        JSONObject templateJson = DynamicTemplateStore.getTemplate(templateUrl);
        if(templateJson == null){
            return null;
        }
        JSONObject valuesDefault = templateJson.optJSONObject("values");
        if(valuesDefault == null){
            return null;
        }
        // optString yields an empty string when "data" is absent, so null here means only a
        // missing template or "values" object.
        return valuesDefault.optString("data");
    }

    /**
     * 获取配置的String
     *
     * @param templateUrl 模板url
     * @param key         该text的key
     * @return 该text对应的值
     */
    public static String getValueString(String templateUrl, String key){
        JSONObject templateJson = DynamicTemplateStore.getTemplate(templateUrl);
        if(templateJson == null){
            return null;
        }
        JSONObject valuesDefault = templateJson.optJSONObject("values");
        if(valuesDefault == null){
            return null;
        }
        // A missing key gives an empty string, not null.
        String text = valuesDefault.optString(key);
        return text;
    }

    public static JSONObject getFirstValues(JSONArray keys) {
        if ((keys == null) || (keys.length() <= 0)) {
            return null;
        }
        // Only the first array element is read; a non-object first element gives null.
        JSONObject key = keys.optJSONObject(0);
        if (key == null) {
            return null;
        }
        return key.optJSONObject("values");
    }

    /**
     * 获取图片的展示路径 - 优先使用资源包
     * @param imgName 图片名
     * @param assetsPath 资源包路径
     */
    public static String getImagePath(final String imgName, String assetsPath) {
        if(FeatureSwitch.isEnabled()){
            // A name without a dot gets ".png" appended, e.g. "logo" becomes assetsPath +
            // "static/images/logo.png", while "logo.webp" is used as is. assetsPath is joined
            // directly, so it must end with a separator.
            if(imgName.indexOf('.') < 0){
                return assetsPath + "static/images/" + imgName + ".png";
            }else{
                return assetsPath + "static/images/" + imgName;
            }
        }else{
            return ResourcePathHelper.resolveImagePath(imgName);
        }
    }

}
