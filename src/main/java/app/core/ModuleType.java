/*
 * Numbers the app's modules with fixed integer codes from 1 to 15. getCode returns a constant's
 * code, and fromCode maps a code back to its constant.
 */
package app.core;

public enum ModuleType 
{
	/**
	 * 客户
	 */
	Customer(1)
	
	/**
	 * 短信盒
	 */
	,SMSList(2)
	
	
	/**
	 * 工作日历
	 */
	,WKCalendar(3)
	
	/**
	 * 短信模板
	 */
	,SMSTemple(4)
	/**
	 * 邮件模板
	 */
	,MailTemple(5)
	/**
	 * 拜访
	 */
	,CusVisit(6)
	/**
	 * 通话记录
	 */
	,CallLog(7)
	
	/**
	 * 保险
	 */
	,Insure(8)
	
	/**
	 * 生日提醒
	 */
	,Birthday(9)
	
	/**
	 * 待联系
	 */
	,CustomerAT(10)
	
	
	/**
	 * 没有表格的删除模块
	 */
	,DeleteDataNotTbl(11)
	
	/**
	 * 保险详细类型
	 */
	,insPrd(12) //险种
	,insFee(13)
	,insFeeTp(14) //险别
	
	,SMSTemple_S(15) //特殊短信模板
	
	;
	

	private int code;
	
    public int getCode() {
         return this.code;
    }
    /**
     * Changes the code on the shared constant for every user of it. fromCode keeps its fixed
     * mapping, so after a change getCode and fromCode can disagree.
     */
    public void setCode(int code) {
         this.code = code;
    }

    private ModuleType(int code) {
         this.code = code;
    }


	/**
	 * Maps through a fixed switch, not through the stored code fields.
	 */
	public static ModuleType fromCode(int code) {
        switch (code) {
            case 1:return ModuleType.Customer;
            case 2:return ModuleType.SMSList;
            case 3:return ModuleType.WKCalendar;
            case 4:return ModuleType.SMSTemple;
            case 5:return ModuleType.MailTemple;
            case 6:return ModuleType.CusVisit;
            case 7:return ModuleType.CallLog;
            case 8:return ModuleType.Insure;
            case 9:return ModuleType.Birthday;
            case 10:return ModuleType.CustomerAT;
            case 11:return ModuleType.DeleteDataNotTbl;
            
            case 12:return ModuleType.insPrd;
            case 13:return ModuleType.insFee;
            case 14:return ModuleType.insFeeTp;
            case 15:return ModuleType.SMSTemple_S;
            
            // Any unlisted code, for example 0 or 16, falls back to WKCalendar instead of failing.
            default :
            	return ModuleType.WKCalendar;
	           
         }
    }

}
