package app.ixlatra;

import app.ixlatra.FileItem;

import java.util.List;

/**
 * 存储腾讯类应用的文件列表
 */
public class TencentFileHolder {

    /**
     * The list fields are exposed directly, so setting them through the setters is optional.
     */
    public List<FileItem> tencentFileList;

    public List<FileItem> tencentVideoList;

    public List<FileItem> getTecentFileList() {
        return tencentFileList;
    }

    public List<FileItem> getTecentVideoList(){
        return tencentVideoList;
    }

    /**
     * The list is stored as given, not copied, so changes made by the caller are visible here.
     */
    public void setTecentFileList(List<FileItem> tecentFileList) {
        this.tencentFileList = tecentFileList;
    }

    public void setTecentVideoList(List<FileItem> tencentVideoList){
        this.tencentVideoList = tencentVideoList;
    }

}
