/*
 * Maps the BookKey table, which holds only an id plus the keyType and keyName pair that also heads
 * the two wider book tables. Its lowercase-k accessors and toString simply expose those three
 * values.
 */
package app.book.table;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "BookKey",onCreated = "")
public class BookKeyTable {

    @Column(name = "id",isId = true)
    public long id;

    @Column(name = "keyType")
    public String keyType;

    @Column(name = "keyName")
    public String keyName;

    public long getId() {
        return id;
    }

    public String getkeyName() {
        return keyName;
    }

    public String getkeyType() {
        return keyType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setkeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setkeyType(String keyType) { this.keyType = keyType; }

    @Override
    public String toString() {
        return "BookKeyTable{" +
                "id=" + id +
                ", keyType='" + keyType + '\'' +
                ", keyName='" + keyName + '\'' +
                '}';
    }

}
