/*
 * Maps the BookVerCode table: an id and a single VerCode string. VerCode is reachable through the
 * capitalised public field or through the getter and setter, and toString prints both values in
 * square-bracket form.
 */
package app.book.table;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "BookVerCode",onCreated = "")
public class BookVerCodeTable {
    @Column(name = "id", isId = true)
    public long id;

    @Column(name = "VerCode")
    public String VerCode;

    public long getId() {
        return id;
    }

    public String getVerCode() {
        return VerCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setVerCode(String verCode) {
        VerCode = verCode;
    }

    @Override
    public String toString() {
        return "BookVerCodeTable [id=" + id + ", VerCode=" + VerCode + "]";
    }

}
