/*
 * Maps a row of the xUtils table verCodeInfo that holds one int version code under the primary key
 * recordId; the int has the same type as the verCode and db_verCode fields in VersionCheckResult.
 */
package app.clean.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 存放版本号
 */
@Table(name = "verCodeInfo",onCreated = "")
public class VerCodeInfo {

    /**
     * 存放id
     */
    @Column(name = "id",isId = true)
    public long recordId;

    /**
     * 版本号
     */
    @Column(name = "verCode")
    public int verCode;

    public long getId() {
        return recordId;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setId(long id) {
        this.recordId = id;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }
}
