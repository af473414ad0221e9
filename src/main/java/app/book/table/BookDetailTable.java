/*
 * Maps one row of the BookDetail table through xUtils annotations. Each public field is bound to
 * the column named in its @Column, and the id column is flagged as the row's identity. Every other
 * column is a String: a keyType and keyName pair, three descriptive columns, First, ten numbered
 * Middle slots and End, each with a matching Note column, plus AllCount and AllBook. Callers read
 * and fill rows either through the public fields or through getters and setters that neither check
 * nor convert values. toString renders the whole row as text.
 */
package app.book.table;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The annotation's name, not the class name, decides which table xUtils reads and writes. Renaming
 * the class leaves the stored data where it is, while changing this name points the class at a
 * different table.
 */
@Table(name = "BookDetail",onCreated = "")
public class BookDetailTable {

    /**
     * This is a primitive long, so an object that has never been given an id holds 0 rather than
     * null. isId marks this column as the one the mapper uses to identify the row.
     */
    @Column(name = "id",isId = true)
    public long id;

    /**
     * keyType and keyName are the same two columns that BookKey holds. Their getters and setters
     * keep the lowercase k (getkeyName, setkeyType), so callers must use those exact spellings.
     */
    @Column(name = "keyType")
    public String keyType;

    @Column(name = "keyName")
    public String keyName;

    /**
     * Column names start with a capital letter while the fields do not. The mapper goes by the
     * annotation's name, so hand-written SQL must say Scene, Structure, Rhetoric and so on.
     */
    @Column(name = "Scene")
    public String scene;

    @Column(name = "Structure")
    public String structure;

    @Column(name = "Rhetoric")
    public String rhetoric;

    @Column(name = "First")
    public String first;

    /**
     * The Middle columns are numbered 1 to 10 but are not declared in numeric order: middle7 comes
     * before middle6, and middle10 comes after end. Nothing in the class depends on declaration
     * order, so code that walks the slots should go by number, not by field position.
     */
    @Column(name = "Middle1")
    public String middle1;

    @Column(name = "Middle2")
    public String middle2;

    @Column(name = "Middle3")
    public String middle3;

    @Column(name = "Middle4")
    public String middle4;

    @Column(name = "Middle5")
    public String middle5;

    @Column(name = "Middle7")
    public String middle7;

    @Column(name = "Middle6")
    public String middle6;

    @Column(name = "Middle8")
    public String middle8;

    @Column(name = "Middle9")
    public String middle9;

    @Column(name = "End")
    public String end;

    @Column(name = "Middle10")
    public String middle10;

    /**
     * Each slot from First to End has a Note column in this block, again in mixed order, with
     * Middle5Note first among the middles. A slot and its note are paired only by name, and no
     * code here keeps them in step.
     */
    @Column(name = "FirstNote")
    public String firstNote;

    @Column(name = "Middle5Note")
    public String middle5Note;

    @Column(name = "Middle2Note")
    public String middle2Note;

    @Column(name = "Middle1Note")
    public String middle1Note;

    @Column(name = "Middle3Note")
    public String middle3Note;

    @Column(name = "Middle4Note")
    public String middle4Note;

    @Column(name = "Middle7Note")
    public String middle7Note;

    @Column(name = "Middle6Note")
    public String middle6Note;

    @Column(name = "Middle8Note")
    public String middle8Note;

    @Column(name = "Middle10Note")
    public String middle10Note;

    @Column(name = "Middle9Note")
    public String middle9Note;

    @Column(name = "EndNote")
    public String endNote;

    /**
     * AllCount is a String like every other data column, so a caller that wants a number has to
     * parse it, and a field never set reads as null.
     */
    @Column(name = "AllCount")
    public String allCount;

    @Column(name = "AllBook")
    public String allBook;

    /**
     * The accessors below return and assign the fields exactly as they are, with no copying,
     * trimming or null checks. Going through a getter or through the public field gives the same
     * value.
     */
    public String getAllBook() { return allBook; }

    public String getAllCount() {
        return allCount;
    }

    public String getEnd() {
        return end;
    }

    public String getEndNote() {
        return endNote;
    }

    public String getFirst() {
        return first;
    }

    public String getFirstNote() {
        return firstNote;
    }

    public long getId() {
        return id;
    }

    public String getMiddle1() {
        return middle1;
    }

    public String getMiddle10() {
        return middle10;
    }

    public String getMiddle10Note() {
        return middle10Note;
    }

    public String getMiddle1Note() {
        return middle1Note;
    }

    public String getMiddle2() {
        return middle2;
    }

    public String getMiddle2Note() {
        return middle2Note;
    }

    public String getMiddle3() {
        return middle3;
    }

    public String getMiddle3Note() {
        return middle3Note;
    }

    public String getMiddle4() {
        return middle4;
    }

    public String getMiddle4Note() {
        return middle4Note;
    }

    public String getMiddle5() {
        return middle5;
    }

    public String getMiddle5Note() {
        return middle5Note;
    }

    public String getMiddle6() {
        return middle6;
    }

    public String getMiddle6Note() {
        return middle6Note;
    }

    public String getMiddle7() {
        return middle7;
    }

    public String getMiddle7Note() {
        return middle7Note;
    }

    public String getMiddle8() {
        return middle8;
    }

    public String getMiddle8Note() {
        return middle8Note;
    }

    public String getMiddle9() {
        return middle9;
    }

    public String getMiddle9Note() {
        return middle9Note;
    }

    public String getRhetoric() {
        return rhetoric;
    }

    public String getScene() {
        return scene;
    }

    public String getStructure() {
        return structure;
    }

    public String getkeyName() {
        return keyName;
    }

    public String getkeyType() {
        return keyType;
    }

    public void setAllBook(String allBook) { this.allBook = allBook; }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setEndNote(String endNote) {
        this.endNote = endNote;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setFirstNote(String firstNote) {
        this.firstNote = firstNote;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMiddle1(String middle1) {
        this.middle1 = middle1;
    }

    public void setMiddle10(String middle10) {
        this.middle10 = middle10;
    }

    public void setMiddle10Note(String middle10Note) {
        this.middle10Note = middle10Note;
    }

    public void setMiddle1Note(String middle1Note) {
        this.middle1Note = middle1Note;
    }

    public void setMiddle2(String middle2) {
        this.middle2 = middle2;
    }

    public void setMiddle2Note(String middle2Note) {
        this.middle2Note = middle2Note;
    }

    public void setMiddle3(String middle3) {
        this.middle3 = middle3;
    }

    public void setMiddle3Note(String middle3Note) {
        this.middle3Note = middle3Note;
    }

    public void setMiddle4(String middle4) {
        this.middle4 = middle4;
    }

    public void setMiddle4Note(String middle4Note) {
        this.middle4Note = middle4Note;
    }

    public void setMiddle5(String middle5) {
        this.middle5 = middle5;
    }

    public void setMiddle5Note(String middle5Note) {
        this.middle5Note = middle5Note;
    }

    public void setMiddle6(String middle6) {
        this.middle6 = middle6;
    }

    public void setMiddle6Note(String middle6Note) {
        this.middle6Note = middle6Note;
    }

    public void setMiddle7(String middle7) {
        this.middle7 = middle7;
    }

    public void setMiddle7Note(String middle7Note) {
        this.middle7Note = middle7Note;
    }

    public void setMiddle8(String middle8) {
        this.middle8 = middle8;
    }

    public void setMiddle8Note(String middle8Note) {
        this.middle8Note = middle8Note;
    }

    public void setMiddle9(String middle9) {
        this.middle9 = middle9;
    }

    public void setMiddle9Note(String middle9Note) {
        this.middle9Note = middle9Note;
    }

    public void setRhetoric(String rhetoric) {
        this.rhetoric = rhetoric;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setkeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setkeyType(String keyType) {
        this.keyType = keyType;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation: id is printed bare and every String field is wrapped
        // in single quotes. A null field shows as the word null inside the quotes, for example
        // Scene='null'. Labels use the column names and list Middle1 to Middle10 in numeric order,
        // then End, the notes, AllCount and AllBook.
        return "BookDetailTable{" +
                "id=" + id +
                ", keyType='" + keyType + '\'' +
                ", keyName='" + keyName + '\'' +
                ", Scene='" + scene + '\'' +
                ", Structure='" + structure + '\'' +
                ", Rhetoric='" + rhetoric + '\'' +
                ", First='" + first + '\'' +
                ", Middle1='" + middle1 + '\'' +
                ", Middle2='" + middle2 + '\'' +
                ", Middle3='" + middle3 + '\'' +
                ", Middle4='" + middle4 + '\'' +
                ", Middle5='" + middle5 + '\'' +
                ", Middle6='" + middle6 + '\'' +
                ", Middle7='" + middle7 + '\'' +
                ", Middle8='" + middle8 + '\'' +
                ", Middle9='" + middle9 + '\'' +
                ", Middle10='" + middle10 + '\'' +
                ", End='" + end + '\'' +
                ", FirstNote='" + firstNote + '\'' +
                ", Middle1Note='" + middle1Note + '\'' +
                ", Middle2Note='" + middle2Note + '\'' +
                ", Middle3Note='" + middle3Note + '\'' +
                ", Middle4Note='" + middle4Note + '\'' +
                ", Middle5Note='" + middle5Note + '\'' +
                ", Middle6Note='" + middle6Note + '\'' +
                ", Middle7Note='" + middle7Note + '\'' +
                ", Middle8Note='" + middle8Note + '\'' +
                ", Middle9Note='" + middle9Note + '\'' +
                ", Middle10Note='" + middle10Note + '\'' +
                ", EndNote='" + endNote + '\'' +
                ", AllCount='" + allCount + '\'' +
                ", AllBook='" + allBook + '\'' +
                '}';
    }

}
