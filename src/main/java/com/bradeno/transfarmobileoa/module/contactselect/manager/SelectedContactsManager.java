/*
 * Keeps the contacts picked so far in one list shared through a lazily created singleton, plus a
 * cursor index into that list. addContact appends without any checks, so duplicate and permission
 * filtering happens only when callers first run validateContact and add only on result 3.
 * Duplicates are matched by fdId or by fdNo in both validateContact and removeContact.
 */
package com.bradeno.transfarmobileoa.module.contactselect.manager;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactsMode;
import com.bradeno.transfarmobileoa.module.contactselect.bean.SelectContactsType;

import java.util.ArrayList;
import java.util.List;

public class SelectedContactsManager {

	/**
	 * The JVM initializes this holder only on the first getInstance call, so the instance is
	 * created lazily and once, guarded by class initialization.
	 */
	private static class SingletonHolder {  
        private static final SelectedContactsManager INSTANCE = new SelectedContactsManager();  
    }  
  
    public static SelectedContactsManager getInstance() {  
        return SingletonHolder.INSTANCE;  
    }  
    
    
    /**
     * -1 means no current entry; removeContact and clear leave it unchanged, so call isIndexValid
     * before using it.
     */
    private int currentIndex = -1;
    
    private List<ContactEntity> contacts = new ArrayList<ContactEntity>();
    
    private SelectedContactsManager(){
    }
    
    
    /**
     * 获取数量
     * @return
     */
    public int getContactCount(){
    	return this.contacts.size();
    }
    
    
    
    public int getCurrentIndex() {
		return currentIndex;
	}


	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}


	/**
     * 判断当前选中是否合法
     * @return
     */
    public  boolean isIndexValid(){
    	// Example: with 3 contacts, indices 0 to 2 return true, while -1 or 3 return false.
    	if(currentIndex>=0 && contacts.size() > currentIndex){
    		return true;
    	}
    	return false;
    }
    
    
    /**
	 * Return 0：参数无效<br>
	 * Return 2：Contact已经选择，不能重复选择<br>
	 * Return 3：Contact检查通过<br>
     * Return 6: Contact 无联系权限<br>
	 * 
	 * 该函数检查参数合法性，判断是否已经被选择以及是否有联系权限<br>
	 * 如果通过检查，返回3，不会将联系人加入到已经选择合集中
	 *
	 * @param contact 联系人
	 * @return 
	 */
    public int validateContact(ContactEntity contact){
    	if(contact == null || TextUtils.isEmpty(contact.getFdId())){
    		return 0;
    	}
    	
    	// Duplicate means the same fdId, or the same fdNo after upper-casing both sides; fdNo must
    	// be non-null on the candidate and on every stored contact.
    	for(ContactEntity data : contacts){
    		if(contact.getFdId().equals(data.getFdId()) || contact.getFdNo().toUpperCase().equals(data.getFdNo().toUpperCase())){
    			return 2;
    		}
    	}
    	// Type and mode are read from UserSession on every call, so the same contact can pass or
    	// fail depending on the current session settings.
    	if(SelectContactsType.TYPE_IM.equals(UserSession.getContactSelectType())){//IM 类型只检查 IM 权限
    		if(!contact.isHasImPermission()){
    			return 6;
    		}
    	}else {
    		// Example: an unavailable contact in mode 0 or 3 gets 6, while in mode 1 or 2 it
    		// passes and returns 3.
    		if(!contact.isFdAvailable() && UserSession.getContactSelectMode() != SelectContactsMode.MULTIPLE_WITHOUT_PERMISSION && UserSession.getContactSelectMode() != SelectContactsMode.SINGLE_WITHOUT_PERMISSION){//不可用的联系人只有在取值为 1 或 2 时才允许选择
    			return 6;
    		}
    	}
		return 3;
    }
    
    /**
     * Return 1:Contact添加成功
     * @param contact
     * @return 
     */
    public int addContact(ContactEntity contact){
    	// No null, duplicate or permission check is done here, so skipping validateContact lets
    	// duplicates into the list.
    	contacts.add(contact);
    	return 1;
    }
    
    /**
     * Return 4 Contact删除成功
     * Return 5 Contact不存在，不能删除
     * @param contact
     * @return
     */
    public int removeContact(ContactEntity contact){
    	for(int i=0;i<contacts.size();i++){
    		// Unlike validateContact, fdNo is compared case-sensitively here; only the first
    		// matching entry is removed.
    		if(contact.getFdId().equals(contacts.get(i).getFdId()) || contact.getFdNo().equals(contacts.get(i).getFdNo())){
    			contacts.remove(i);
    			return 4;
    		}
    	}
    	return 5;
    }
    
    public void clear(){
    	contacts.clear();
    }
    
    
    
    
    /**
     * Returns the internal list itself, so changes made by the caller alter the shared selection.
     */
    public List<ContactEntity> getContacts() {
		return contacts;
	}
	
}
