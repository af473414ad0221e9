/*
 * Holds two MediaFileItem lists, a file list and a video list. Each is stored and returned by
 * reference through plain getters and setters, with no copying or null checks.
 */
package app.ixlatra;

import com.health.aimanager.manager.filemanager.MediaFileItem;

import java.util.List;

/**
 * 存储腾讯类应用的文件列表
 */
public class TencentFileHolder {

    public List<MediaFileItem> tencentFileList;

    public List<MediaFileItem> tencentVideoList;

    public List<MediaFileItem> getTecentFileList() {
        return tencentFileList;
    }

    public List<MediaFileItem> getTecentVideoList(){
        return tencentVideoList;
    }

    public void setTecentFileList(List<MediaFileItem> tecentFileList) {
        this.tencentFileList = tecentFileList;
    }

    public void setTecentVideoList(List<MediaFileItem> tencentVideoList){
        this.tencentVideoList = tencentVideoList;
    }

}
