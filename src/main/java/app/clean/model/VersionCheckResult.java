/*
 * Carries a version-check response: the fields of base.BaseResult plus one VersionDetail. The
 * detail holds an app version code, a separate database version code, a download URL and an md5
 * string, the same kinds of value that CleanFileDb.downLoadCleanFileDb takes as its url and
 * verCode. createTime stays a raw String and createBy a plain Object, so neither value is parsed
 * or typed here.
 */
package app.clean.model;

public class VersionCheckResult extends base.BaseResult {

    public VersionDetail detail;

    public VersionDetail getDetail() {
        return detail;
    }

    public void setDetail(VersionDetail detail) {
        this.detail = detail;
    }

    public static class VersionDetail {

        public int id;
        public int verCode;
        /**
         * Kept apart from verCode so the database and the app can each carry their own version
         * number.
         */
        public int db_verCode;
        public Object createBy;
        public String createTime;
        public String downUrl;
        public String md5;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getVerCode() {
            return verCode;
        }

        public void setVerCode(int verCode) {
            this.verCode = verCode;
        }

        public int getDb_verCode() {
            return db_verCode;
        }

        public void setDb_verCode(int db_verCode) {
            this.db_verCode = db_verCode;
        }

        public Object getCreateBy() {
            return createBy;
        }

        public void setCreateBy(Object createBy) {
            this.createBy = createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }
}
