/*
 * Mutable holder for an id, a name and a uid, readable and writable both directly and through
 * accessors.
 */
package app.clean.ui2;

public class AppInfo2 {

	public int id;
	public String name;
	public int uid;
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getUid() {
		return uid;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	
}
