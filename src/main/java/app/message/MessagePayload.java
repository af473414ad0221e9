/*
 * Holds a source tag and one value that can be an Integer, String, Boolean or Long. Each
 * constructor sets where and one value field, and the others stay null. A reader must check which
 * getter returns non-null, and setters can fill more than one value field. Passing a bare null as
 * the second argument does not compile, because it matches all four constructors.
 */
package app.message;

public class MessagePayload{

    public String where;

    public Integer messageInt;

    public String messageString;

    public Boolean messageBool;

    public Long messageLong;

    /**
     * An int argument boxes to Integer and picks this constructor, while a long argument such as
     * 5L picks the Long one.
     */
    public MessagePayload(String where, Integer messageInt) {
        this.where = where;
        this.messageInt = messageInt;
    }

    public MessagePayload(String where, String messageString) {
        this.where = where;
        this.messageString = messageString;
    }

    public MessagePayload(String where, Boolean messageBool) {
        this.where = where;
        this.messageBool = messageBool;
    }

    public MessagePayload(String where, Long messageLong) {
        this.where = where;
        this.messageLong = messageLong;
    }

    public Integer getMessageInt() {
        return messageInt;
    }

    public void setMessageInt(Integer messageInt) {
        this.messageInt = messageInt;
    }

    public String getMessageString() {
        return messageString;
    }

    public void setMessageString(String messageString) {
        this.messageString = messageString;
    }

    public Boolean getMessageBool() {
        return messageBool;
    }

    public void setMessageBool(Boolean messageBool) {
        this.messageBool = messageBool;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public Long getMessageLong() {
        return messageLong;
    }

    public void setMessageLong(Long messageLong) {
        this.messageLong = messageLong;
    }
}
