package app.clean.ui2;

/**
 * Bus event telling the uninstall list that a package was installed or removed.
 */
public class PackageResult {
    /**
     * The constant names are lowercase.
     */
    public enum Status {
        installed, removed
    }

    public Status status;
    public String packageName;

    /**
     * Both values are stored as given; a null package name is not rejected.
     */
    public PackageResult(Status status, String packageName) {
        this.status = status;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
