/*
 * Empty Room data access object; it declares no queries or update methods.
 */
package free.tube.premium.videoder.database.subscription;

import androidx.room.Dao;

@Dao
public abstract class SubscriptionDAO {
}
