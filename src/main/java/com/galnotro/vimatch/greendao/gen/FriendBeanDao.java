/*
 * Maps FriendBean objects to rows of the FRIEND_BEAN table, keyed by the string id. The column
 * order is fixed in three places that must agree: the Properties ordinals, the CREATE TABLE
 * statement, and the cursor offsets used when reading. Binding uses the same order shifted by one,
 * because statement parameters start at 1. AbstractDao calls bindValues on insert and update,
 * readEntity and readKey when loading rows, and the key methods to track entities by id.
 */
package com.galnotro.vimatch.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.galnotro.vimatch.bean.FriendBean;

/**
 * DAO for table "FRIEND_BEAN".
 */
public class FriendBeanDao extends AbstractDao<FriendBean, String> {

    public static final String TABLENAME = "FRIEND_BEAN";

    /**
     * Properties of entity FriendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks id as the primary key; its text value comes from the
         * entity, not from SQLite's row id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property NickName = new Property(1, String.class, "nickName", false, "NICK_NAME");
        public final static Property HeadImg = new Property(2, String.class, "headImg", false, "HEAD_IMG");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Timestamp = new Property(4, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property MsgUnread = new Property(6, long.class, "msgUnread", false, "MSG_UNREAD");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
    }

    public FriendBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists;
        // DevOpenHelper.onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NICK_NAME\" TEXT," + // 1: nickName
                "\"HEAD_IMG\" TEXT," + // 2: headImg
                "\"PHONE\" TEXT," + // 3: phone
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 4: timestamp
                "\"CONTENT\" TEXT," + // 5: content
                "\"MSG_UNREAD\" INTEGER NOT NULL ," + // 6: msgUnread
                "\"TYPE\" INTEGER NOT NULL );"); // 7: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendBean entity) {
        // Bindings are cleared first because the statement is reused. A null string field is then
        // simply left unbound, which SQLite stores as NULL, instead of inheriting the previous
        // row's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(3, headImg);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
        // Primitive columns are always bound and are declared NOT NULL, so an entity whose
        // timestamp was never set is saved as 0.
        stmt.bindLong(5, entity.getTimestamp());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getMsgUnread());
        stmt.bindLong(8, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the base class read from a cursor whose FRIEND_BEAN columns do not start at
        // index 0; with offset 0, the id is read from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FriendBean readEntity(Cursor cursor, int offset) {
        // String columns map SQL NULL back to null. Numeric columns are read with getLong and
        // getInt without a null check, which the NOT NULL schema allows.
        FriendBean entity = new FriendBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headImg
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.getLong(offset + 4), // timestamp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.getLong(offset + 6), // msgUnread
            cursor.getInt(offset + 7) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendBean entity, int offset) {
        // Same column mapping as the constructor form, but fills an existing instance so the base
        // class can refresh a cached entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.getLong(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgUnread(cursor.getLong(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(FriendBean entity, long rowId) {
        // The SQLite rowId is ignored, because the key is the entity's own id string.
        return entity.getId();
    }

    @Override
    public String getKey(FriendBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendBean entity) {
        // Unlike getKey, this method does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
