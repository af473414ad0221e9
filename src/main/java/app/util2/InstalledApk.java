/*
 * Database entity for the xUtils ORM that maps rows of table "3_1" to an installed app's package
 * name and display name, with plain getters and setters.
 */
package app.util2;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "3_1", onCreated = "")
public class InstalledApk{
	/**
	 * isId makes rowId the table's primary key column.
	 */
	@Column(name = "id", isId = true)
	public long rowId;
	@Column(name = "OO00O")
	public String packageName;
	@Column(name = "OO00O0")
	public String appName;

	public String getAppName() {
		return appName;
	}

	public long getId() {
		return rowId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setId(long rowId) {
		this.rowId = rowId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public String toString() {
		return "ApkInstalled{" + "id=" + rowId + ", packageName='" + packageName
				+ '\'' + ", appName='" + appName + '\'' + '}';
	}
}
