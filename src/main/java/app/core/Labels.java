/*
 * Converts integer codes into display strings, mostly Chinese labels and a few table names. Nearly
 * every method is an independent static switch that returns the empty string for an unlisted code,
 * though a few give a fallback label instead. getLabelByKind routes a LabelKind to one of these
 * switches. lookupLabel answers reason codes from a map built on first use and kept in the static
 * messages field, covering more codes than the getReasonText switch.
 */
package app.core;

import java.util.HashMap;

public class Labels {

	/**
	 * Only 1 gets the first label; every other value, including 0 and negatives, falls to the
	 * default label.
	 */
	public static String getAffairType(int affairType) {
		String ret="";
		switch (affairType) {			
		case 1:
			ret = "工作事务";
			break;
		default:
			ret = "个人事务";
			break;
		}
		return ret;		
	}
	
	/**
	 * Same shape as getAffairType: 1 yields the first label and any other value the second, so no
	 * input returns empty.
	 */
	public static String getGoOutStatus(int goOutStatus) {
		String ret="";
		switch (goOutStatus) {
		case 1:
			ret = "要外出";			
			break;
		default:
			ret = "不外出";
			break;
		}
		return ret;		
	}
	
	/**
	 * Accepts 1 to 4; any other value leaves ret as the empty string.
	 */
	public static String getPriorityName(int priority) {
		String ret="";
		switch (priority) {
		case 1:
			ret="重要紧急";
			break;
		case 2:
			ret="重要不紧急";
			break;
		case 3:
			ret="不重要紧急";
			break;
		case 4:
			ret="不重要不紧急";
			break;
		default:
			break;
		}
		return ret;
	}
	
	/**
	 * Shares codes 0 and 2 to 6 and their labels with getVisitMethod; code 10 is listed only here,
	 * and 1, 7, 8 and 9 return empty.
	 */
	public static String getAppointmentType(int orderType) {
		String ret="";
		switch (orderType) {
		case 0:
			ret="无预约";
			break;
		case 2:
			ret="电话";
			break;
		case 3:
			ret="网络";
			break;
		case 4:
			ret="上门拜访";
			break;
		case 5:
			ret="发资料";
			break;
		case 6:
			ret="做计划书";
			break;
		case 10:
			ret="跟踪曲线";
			break;

		default:
			break;
		}		
		return ret;
	}
	/**
	 * Has no default branch, so an unlisted code keeps the initial empty string; code 9 also
	 * returns empty explicitly.
	 */
	public static  String getActivityType(int activeType){
		  String ret="";
		  switch(activeType){
		  case 1:
              ret = "自我介绍";
              break;

		  case 2:
              ret ="产品介绍";
              break;

		   case 3:
               ret ="销售询问";
               break;

		   case 4:
               ret =  "观念沟通";
               break;

		   case 5:
             ret ="日常关怀";
             break;
		   case 6:
             ret ="节日问候";
             break;
           case 7:
               ret ="生日祝福";
               break;
           case 8:
            ret =	"续期通知";
             break;
           case 9:
             ret ="";
             break;
           case 10:
             ret ="其他1";
             break;
           case 11:
               ret =	"其他2";
             break;
		  }
		  
		  return ret;
	  }	
	
	/**
	 * Codes are not in bracket order: the ascending ranges come from 1, 2, 3, 4, 7, 9, 10 and then
	 * 5 for the top bracket, so getSalaryRange(5) returns the highest range while 6 or 8 return
	 * empty.
	 */
	public static String getSalaryRange(int range)
	{
		String ret = "";
		switch (range) {
		case 0:
			ret="";
			break;
		case 1:
			ret="2000以下";
			break;
			
		case 2:
			ret="2000-3000";
			break;
		case 3:
			ret="3000-4000";
			break;
		case 4:
			ret="4000-6000";
			break;
		case 7:			
			ret="6000-8000";
			break;
		case 9:			
			ret="8000-12000";
			break;

		case 10:
			ret="12000-15000";
			break;			

		case 5:
			ret="15000以上";
			break;

		default:
			break;
		}
		return ret;
	}

	/**
	 * 0, 1 and 2 are the only content types; anything else returns empty.
	 */
	public static String getContentType(int contentType) {
		String ret = "";
		switch (contentType) {
		case 0:
			ret="文本";
			break;
		case 1:
			ret="图片";
			break;
		case 2:
			ret="语音";
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * 1 and 2 give the two labels; 0 or any other value returns empty.
	 */
	public static String getGenderName(int gender) {
		String ret="";
		switch (gender){
		case 1:
			ret="男";
			break;
		case 2:
			ret="女";
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * Code 1 is not listed and returns empty, like any value outside 0 and 2 to 7.
	 */
	public static String getCustomerStatus(int status) {
		String ret="";
		switch (status){
		case 0:
			ret="新名单";
			break;
		
		case 2:
			ret="电话约访";
			break;
		
		case 3:
			ret="跟踪面谈";
			break;
		
		case 4:
			ret="产品促成";
			break;
		
		case 5:
			ret="成交预收";
			break;
		
		case 6:
			ret="老客户";
			break;
			
		case 7:
			ret="已经放弃";
			break;		

		default:
			break;
		}
		return ret;
	}

	public static String getVisitMethod(int visitMethod) {
		String ret="";
		switch (visitMethod){
		case 0:
			ret="无预约";
			break;
		
		case 2:
			ret="电话";
			break;
		
		case 3:
			ret="网络";
			break;
		
		case 4:
			ret="上门拜访";
			break;
		
		case 5:
			ret="发资料";
			break;
		
		case 6:
			ret="做计划书";
			break;

		default:
			break;
		}
		return ret;
	}

	public static String getContactChannel(int channel) {
		String ret="";
		switch (channel) {
		case 1:
			ret="QQ聊天";
			break;
		case 2:
			ret="邮件";
			break;
		case 3:
			ret="短信";
			break;
		case 4:
			ret="电话";
			break;
		case 5:
			ret="上门";
			break;

		default:
			break;
		}
		return ret;
	}

	/**
	 * Maps 1 to 4 onto table names; getSourceTable numbers its tables differently, where 2 is
	 * SY_WKCalendar rather than SY_CallTelLog.
	 */
	public static String getTableName(int ct_id) {
		String ret="";
		switch (ct_id) {
		case 1:
			ret="CRM_CusVisit";
			break;
		case 2:
			ret="SY_CallTelLog";
			break;
		case 3:
			ret="SY_SySMS";
			break;
		case 4:
			ret="SY_WKCalendar";
			break;
		default:
			break;
		}
		return ret;
	}
	
	/**
	 * Switch form of the reason lookup: it covers the same codes as lookupLabel's map except 1201
	 * to 1205 and 2101, which only lookupLabel resolves.
	 */
	public static String getReasonText(int reason) {
		String ret="";
		switch (reason) {
		case 2007:
			ret = "不相信";
			break;
		case 2008:
			ret = "不需要";
			break;
		case 2009:
			ret = "没兴趣";
			break;
		case 2010:
			ret = "反感推销";
			break;
			
		// 无效电话 2010	
		case 2013:
			ret = "打错了";
			break;
		case 2014:
			ret = "突然挂机";
			break;
		case 2015:
			ret = "借口没时间";
			break;
		case 2016:
			ret = "已经了解过了";
			break;
			
		case 2116:
			ret = "开车开会等";
			break;

		// 没有接听 2110
		case 2110:
			ret = "没人接";
			break;
		case 2111:
			ret = "占线";
			break;
		case 2112:
			ret = "被挂机";
			break;
		case 2113:
			ret = "关机";
			break;
		case 2114:
			ret = "停机";
			break;
		case 2115:
			ret = "最近都忙";
			break;

		// 信任问题 3000
		case 3002:
			ret = "信任不够";
			break;
		case 3003:
			ret = "不实用";
			break;
		case 3004:
			ret = "观念淡薄";
			break;
		case 3005:
			ret = "买过了";
			break;
		case 3006:
			ret = "问问别人";
			break;
		case 3007:
			ret = "发资料";
			break;
		case 3008:
			ret = "考虑一下";
			break;
		case 3009:
			ret = "以后再说";
			break;

		// 预约面谈 4000
		case 4001:
			ret = "邀约成功";
			break;
		case 4002:
			ret = "失约未见面";
			break;
		case 4003:
			ret = "见面未签约";
			break;
		case 4004:
			ret = "对产品有顾虑";
			break;
		case 4005:
			ret = "钱的问题";
			break;
		case 4020:
			ret = "和他人商量";
			break;
		case 4021:
			ret = "性格犹豫";
			break;
		case 4022:
			ret = "有人抢单";
			break;

		// 签约问题 5000
		case 5001:
			ret = "口头答应";
			break;
		case 5002:
			ret = "已签合同";
			break;
		case 5003:
			ret = "已交订金";
			break;
		case 5004:
			ret = "没存钱";
			break;
		case 5005:
			ret = "资料不全";
			break;
		case 5007:
			ret = "核保不通过";
			break;
		case 5008:
			ret = "反悔动摇";
			break;
		case 5009:
			ret = "被抢单";
			break;
		case 5010:
			ret = "犹豫期内";
			break;

		// 错误号码 7000
		case 7001:
			ret = "空错号";
			break;
		case 7002:
			ret = "外地号";
			break;
		case 7003:
			ret = "长期停机";
			break;
		case 7004:
			ret = "多次挂机";
			break;
		case 7005:
			ret = "多次没人接";
			break;
		case 7006:
			ret = "态度极差";
			break;
		case 7007:
			ret = "多次拒绝";
			break;
		case 7008:
			ret = "确实没钱";
			break;
		case 7009:
			ret = "毫无信用";
			break;
		case 7010:
			ret = "搞不定的";
			break;
		default:
			break;

		}
		return ret;
	}
	
	/**
	 * Null until the first lookupLabel call; once initLabelMap fills it, every later call reuses
	 * the same map.
	 */
	static HashMap<Integer, String> messages=null;
	/**
	 * Builds the map from two parallel arrays paired by index, so the text for codes[i] must sit
	 * at names[i]; adding a code means inserting its label at the matching position, and a names
	 * array shorter than codes would throw ArrayIndexOutOfBoundsException in the loop.
	 */
	static void initLabelMap(){
		int codes[]={2007//不相信
				,2008//不需要
				,2009//没兴趣
				,2010//反感推销
				// 无效电话
				,2013//打错了
				,2014//突然挂机
				// 信任问题
				,3002//信任不够
				,3003//不实用
				,3004//观念淡薄
				,3005//买过了
				,3006//问问别人
				,3007//发资料
				,3008//考虑一下
				,3009//以后再说
				// 预约面谈
				,4001//邀约成功
				,4002//失约未见面
				,4003//见面未签约
				,4004//对产品有顾虑
				,4005//钱的问题
				,4020//和他人商量
				,4021//性格犹豫
				,4022//有人抢单
				// 签约问题
				,5001//口头答应
				,5002//已签合同
				,5003//已交订金
				,5004//没存钱
				,5005//资料不全
				,5007//核保不通过
				,5008//反悔动摇
				,5009//被抢单
				,5010//犹豫期内
				// 成交预期 
				,1201//成交
			    ,1202//转介绍
			    ,1203//二次开发
				,1204//理赔
			    ,1205//情感维系
				// 错误号码
				,7001//空错号
				,7002//外地号
				,7003//长期停机
				,7004//多次挂机
				,7005//多次没人接
				,7006//态度极差
				,7007//多次拒绝
				,7008//确实没钱
				,7009//毫无信用
				,7010//搞不定的
				// 没有接听
				 ,2101//放弃
				 ,2110//没人接
				 ,2111//占线
				 ,2112//被挂机
				 ,2113//关机
				 ,2114//停机
				 ,2115//最近都忙
				 ,2015//借口没时间
				 ,2016//已经了解过了
				 ,2116//开车开会等
				
		};
		// The trailing comma after the last name is legal Java and adds no element, so both arrays
		// keep the same length.
		String names[]={"不相信","不需要","没兴趣","反感推销"
				,"打错了","突然挂机"
				,"信任不够","不实用","观念淡薄","买过了","问问别人","发资料","考虑一下","以后再说"
				,"邀约成功","失约未见面","见面未签约","对产品有顾虑","钱的问题","和他人商量","性格犹豫"
				,"有人抢单"
				,"口头答应","已签合同","已交订金","没存钱","资料不全","核保不通过","反悔动摇","被抢单","犹豫期内"
				,"成交","转介绍","二次开发","理赔","情感维系"
				,"空错号","外地号","长期停机","多次挂机","多次没人接","态度极差","多次拒绝","确实没钱","毫无信用","搞不定的"
				,"放弃","没人接","占线","被挂机","关机","停机","最近都忙","借口没时间","已经了解过了","开车开会等",				
		};
		messages=new HashMap<Integer, String>();
		for(int i=0;i<codes.length;i++){
			// A repeated code would keep the name from its last occurrence, since put replaces the
			// earlier value.
			messages.put(codes[i], names[i]);
		}
	}
	/**
	 * Returns the empty string rather than null for an unknown code; for example lookupLabel(1201)
	 * finds a label while getReasonText(1201) returns empty.
	 */
	public static String lookupLabel(int code){
		if(messages==null){
			initLabelMap();
		}
		String tag=messages.get(code);
		if(tag==null)tag="";
		return tag;
	}
	
	/**
	 * 1 to 5 map to the letters A to E; anything else gives empty.
	 */
	public static String getGradeLetter(int grade) {
		String ret="";
		switch (grade) {
		case 1:
			ret="A";
			break;
		case 2:
			ret="B";
			break;
		case 3:
			ret="C";
			break;
		case 4:
			ret="D";
			break;
		case 5:
			ret="E";
			break;
		default:
			ret="";
			break;
		}
		
		return ret;
	}

	/**
	 * Only 1 is the yes label; 0, negatives and any other value all produce the no label.
	 */
	public static String getYesNo(int i) {
		String ret="";
		switch (i) {
		case 1:
			ret="是";
			break;

		case 0:
		default:
			ret="否";
			break;
		}
		return ret;
	}

	/**
	 * 0 and every unlisted code fall through to the not-sent label; codes 3 and 6 return the same
	 * text.
	 */
	public static String getSmsStatusName(int status) {
		String ret="";
		switch (status) {
		case 1:
			ret="发送中";
			break;
			
		case 2:
			ret="已发送";
			break;
			
		case 3:
			ret="对方接收";
			break;
			
		case 4:
			ret="重发中";
			break;
			
		case 5:
			ret="已重发";
			break;
			
		case 6:
			ret="对方接收";
			break;
			
		case 10:
			ret="发送失败";
			break;

		case 0:
		default:
			ret="未发送";
			break;
		}
		return ret;
	}

	/**
	 * Without a default branch, only 0 and 1 produce text; other values return empty.
	 */
	public static String getCallDirection(int direction) {
		String ret="";
		switch (direction) {
		case 0:
			ret="呼入";
			break;

		case 1:
			ret="呼出";
			break;
		}
		return ret;
	}

	/**
	 * Dispatches on the enum constant, not on its stored code, so changing a code through setCode
	 * does not change which method is used; a null kind throws NullPointerException when the
	 * switch evaluates it.
	 */
	public static String getLabelByKind(LabelKind kind, int code) {
		String ret="";
		switch (kind) {
		case CusOrderType:
			ret=getAppointmentType(code);
			break;

		case YesNo:
			ret=getYesNo(code);
			break;

		case CusPurpose:
			ret=getCustomerStatus(code);
			break;

		case SMSStatus:
			ret=getSmsStatusName(code);
			break;
			
		case Call_In_Out:
			ret=getCallDirection(code);
			break;

		default:
			ret="";
			break;
		}
		return ret;
	}

	/**
	 * Only 1 to 5 are listed; the default branch sets the empty string.
	 */
	public static String getScheduleType(int type) {
		String ret="";
		switch (type) {
		case 1:
			ret="预约";
			break;
		case 2:
			ret="日程";
			break;
		case 3:
			ret="生日";
			break;

		case 4:
			ret="续收";
			break;

		case 5:
			ret="速记";
			break;
        default:
        	ret="";
		}
		return ret;
	}

	/**
	 * Only 1 to 8 are listed; other values return empty.
	 */
	public static String getTargetType(int type) {
		String ret="";
		switch (type) {
		case 1:
			ret="客户";
			break;
		case 2:
			ret="短信";
			break;
		case 3:
			ret="日程";
			break;
		case 4:
			ret="短信模板";
			break;
		case 5:
			ret="邮件模板";
			break;
		case 6:
			ret="拜访";
			break;
		case 7:
			ret="通话";
			break;
		case 8:
			ret="保单";
			break;
		default:
			ret="";
		}
		return ret;
	}

	/**
	 * Unlike the other methods this one is not static, so callers need a Labels instance to use
	 * it.
	 */
	public String getSourceTable(int sourceType) {
		String ret="";
		switch (sourceType) {
		case 1:
			ret="CRM_CusVisit";
			break;
		case 2:
			ret="SY_WKCalendar";
			break;
		case 3:
			ret="CRM_Customer";
			break;
		case 4:
			ret="CRM_Insurance";
			break;
		default:
			ret="";
		}
		return ret;
	}

}
