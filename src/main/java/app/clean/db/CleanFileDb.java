/*
 * Static helpers for the cleaning database file; the download one takes a URL and version code.
 */
package app.clean.db;

public class CleanFileDb {

    public static void getCleanFilePathDb() {

    }

    public static void downLoadCleanFileDb(String url,int verCode) {

    }

}
