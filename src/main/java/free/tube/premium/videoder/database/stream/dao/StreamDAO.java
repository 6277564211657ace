/*
 * Room access to the streams table: storing a StreamEntity and looking up a stream's row id.
 */
package free.tube.premium.videoder.database.stream.dao;

import androidx.room.Dao;

import free.tube.premium.videoder.database.stream.model.StreamEntity;

@Dao
public abstract class StreamDAO {
	public abstract long upsert(StreamEntity entity);

	public abstract Long getStreamIdInternal(long serviceId, String url);

}
