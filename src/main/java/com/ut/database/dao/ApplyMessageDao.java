/*
 * Room DAO for ApplyMessage rows: batch insert that replaces rows with a matching key, a LiveData
 * list ordered newest applyTime first that Room re-emits when the table changes, and a delete that
 * clears the whole table.
 */
package com.ut.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ut.database.entity.ApplyMessage;

import java.util.List;

@Dao
public interface ApplyMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessages(List<ApplyMessage> applyMessages);

    @Query("select * from applymessage order by applyTime desc")
    LiveData<List<ApplyMessage>> queryAllMessages();

    @Query("delete from applymessage")
    void deleteAll();
}
