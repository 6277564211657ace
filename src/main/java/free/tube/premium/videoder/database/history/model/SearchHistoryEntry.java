/*
 * Holds one row of search_history for Room: the search text, the service it ran on and when it
 * ran, plus a row id that Room assigns. Room builds the entry through the three-argument
 * constructor, and id is set through setId when rows are read back.
 */
package free.tube.premium.videoder.database.history.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One search of the search_history table. id is generated on insert.
 */
@Entity(tableName = "search_history", indices = {@Index(value = "search")})
public class SearchHistoryEntry {
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "creation_date")
    private Date creationDate;

    @ColumnInfo(name = "service_id")
    private int serviceId;

    @ColumnInfo(name = "search")
    private String search;

    // id is left at 0 here. With autoGenerate, Room treats 0 as unset, so inserting this entry
    // yields a new row id.
    public SearchHistoryEntry(final Date creationDate, final int serviceId, final String search) {
        this.creationDate = creationDate;
        this.serviceId = serviceId;
        this.search = search;
    }

    public long getId() { return id; }
    public void setId(final long id) { this.id = id; }
    public Date getCreationDate() { return creationDate; }
    public void setCreationDate(final Date creationDate) { this.creationDate = creationDate; }
    public int getServiceId() { return serviceId; }
    public void setServiceId(final int serviceId) { this.serviceId = serviceId; }
    public String getSearch() { return search; }
    public void setSearch(final String search) { this.search = search; }
}
