/*
 * Keeps two persisted lists of package-name strings in PreferenceStore, one under a notify key and
 * one under a memory key, behind a lazily created singleton. addOrDeleteNotify edits only the
 * notify list. Both getters load their list, create an empty one when nothing is stored, and drop
 * entries whose app is no longer installed. Each call reads the store afresh, and the getters
 * return the pruned copy without writing it back.
 */
package app.clean.ui2;

import com.health.aimanager.Apoo00on;

import java.util.ArrayList;

import app.util2.DeviceUtils2;
import app.util2.PreferenceStore;

public class UncheckedListManager {
    public static UncheckedListManager instance=null;

    public static UncheckedListManager getInstance(){
        // Double-checked locking: the synchronized re-check stops two threads that both saw null
        // from creating two instances.
        if(instance==null){
            synchronized (UncheckedListManager.class){
                if(instance==null){
                    instance=new UncheckedListManager();
                }
            }
        }
        return instance;
    }

    public  void addOrDeleteNotify(String name,boolean isDelete){
        // Despite the variable name, this reads and writes the notify key.
        UncheckedList memoryUncheckedList=PreferenceStore.getInstance().getObject("clean_user_unchecked_notify",UncheckedList.class);
        if(null==memoryUncheckedList){
            memoryUncheckedList=new UncheckedList();
        }
        if(null==memoryUncheckedList.getList()){
            memoryUncheckedList.setList(new ArrayList<String>());
        }
        if(isDelete){
            boolean isDeleted=false;
            // A delete removes only the first equal entry, and the list is saved only if an entry
            // was found.
            if(memoryUncheckedList.getList().size()>0){
                for(int i=0;i<memoryUncheckedList.getList().size();i++){
                    if(memoryUncheckedList.getList().get(i).equals(name)){
                        memoryUncheckedList.getList().remove(i);
                        isDeleted=true;
                        break;
                    }
                }
            }
            if(isDeleted){
                PreferenceStore.getInstance().putObject("clean_user_unchecked_notify",memoryUncheckedList);
            }
        }else {
            boolean isContain=false;
            if(memoryUncheckedList.getList().size()>0){
                for(String item:memoryUncheckedList.getList()){
                    if(item.equals(name)){
                        isContain=true;
                        break;
                    }
                }
            }
            // A name already present returns early, so nothing is saved and the order stays the
            // same.
            if(!isContain){
                memoryUncheckedList.getList().add(name);
            }else {
                return;
            }
            // Caps the list at 500 entries by dropping the oldest one: a list already holding 500
            // grows to 501 here and falls back to 500.
            if(memoryUncheckedList.getList().size()>500){
                memoryUncheckedList.getList().remove(0);
            }
            PreferenceStore.getInstance().putObject("clean_user_unchecked_notify",memoryUncheckedList);
        }
    }

    public UncheckedList getMemoryUncheckedList(){
        UncheckedList memoryUncheckedList=PreferenceStore.getInstance().getObject("clean_user_unchecked_memory",UncheckedList.class);
        if(null==memoryUncheckedList){
            memoryUncheckedList=new UncheckedList();
        }
        if(null==memoryUncheckedList.getList()){
            memoryUncheckedList.setList(new ArrayList<String>());
        }
        for(int i=0;i<memoryUncheckedList.getList().size();i++){
            // Decrementing i after a removal rechecks the element that shifted into that index;
            // without it, a neighbouring uninstalled app would be skipped.
            if(!DeviceUtils2.isAppInstalled(Apoo00on.getInstance(),memoryUncheckedList.getList().get(i))){
                memoryUncheckedList.getList().remove(i);
                i--;
            }
        }
        return memoryUncheckedList;
    }
    public UncheckedList getNotifyUncheckedList(){
        UncheckedList notifyUncheckedList=PreferenceStore.getInstance().getObject("clean_user_unchecked_notify",UncheckedList.class);
        if(null==notifyUncheckedList){
            notifyUncheckedList=new UncheckedList();
        }
        if(null==notifyUncheckedList.getList()){
            notifyUncheckedList.setList(new ArrayList<String>());
        }
        for(int i=0;i<notifyUncheckedList.getList().size();i++){
            if(!DeviceUtils2.isAppInstalled(Apoo00on.getInstance(),notifyUncheckedList.getList().get(i))){
                notifyUncheckedList.getList().remove(i);
                i--;
            }
        }
        return notifyUncheckedList;
    }
}
