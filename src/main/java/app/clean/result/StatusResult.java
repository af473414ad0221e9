/*
 * Pairs a success flag with an optional String payload; status is false and data is null until a
 * setter runs.
 */
package app.clean.result;

/**
 * 状态与附带数据
 */
public class StatusResult {

    /**
     * 状态
     */
    public boolean status;

    /**
     * 附带数据
     */
    public String data;

    public String getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
