package free.tube.premium.videoder.database.history.dao;

import androidx.room.Dao;

/**
 * This declares no methods, so it offers no queries.
 */
@Dao
public interface SearchHistoryDAO {
}
