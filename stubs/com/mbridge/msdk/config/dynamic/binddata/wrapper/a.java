// Stands in for a Mintegral bind-data wrapper (ad SDK, not served) that the leftover pipeline
// lambda passes along.
package com.mbridge.msdk.config.dynamic.binddata.wrapper;

public class a {
}
