/*
 * Validates query inputs. checkTime turns an optional start/end pair into a bounded range in the
 * given format. The other two methods reject blank credentials, or a blank param for the two types
 * that need one. Every failure is thrown as a BusinessException carrying a return code.
 */
package com.fenlenex.sdk.utils;

import com.fenlenex.framework.exception.BusinessException;
import com.fenlenex.framework.exception.CommonException;
import com.fenlenex.framework.utils.DateUtils;
import com.fenlenex.sdk.config.Content;
import com.fenlenex.sdk.request.Request;
import com.fenlenex.sdk.request.TimeParam;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * 功能: 入参校验工具类
 *
 */
public class ParamCkeckUtils {

	/**
	 * 校验查询时间
	 * 
	 * @return
	 * @throws CommonException 
	 */
	public static TimeParam checkTime(String startTime , String endTime , String format) throws CommonException{
		//当前时间
		Date nowDate = new Date();
		// A blank format falls back to yyyyMMddHHmmss, which is used both to parse the inputs and
		// to format the returned strings.
		if(StringUtils.isBlank(format)){
			format = "yyyyMMddHHmmss";
		}
		//默认查询参数
		Date startDate = null;
		Date endDate = null;
						
		//规则一： 当开始时间和结束时间都为空时，默认当天数据	
		if(StringUtils.isBlank(startTime) && StringUtils.isBlank(endTime)){
			// When both are blank, the range is built from the current time by DateUtils. No later
			// rule applies, because each rule tests its own pattern of blank and filled inputs.
			startDate = DateUtils.getCurrertDate(nowDate);
			endDate = DateUtils.getDayLastTime(nowDate);
		}	
		
		//只有结束时间没有开始时间，区间不正确
		if(StringUtils.isBlank(startTime) && !StringUtils.isBlank(endTime)){
			// An end time without a start time is refused before any parsing.
			throw new BusinessException(ReturnCode.THIRD_ERROR , new Object[]{"查询时间区间不正确"});
		}
		
		
		
		//规则二： 当开始时间不为空且结束时间为空时，默认开始时间当天的数据
		if(!StringUtils.isBlank(startTime) && StringUtils.isBlank(endTime)){
			// With only a start, it must lie between three months ago and now, and the end becomes
			// the last time of the start's day.
			startDate = DateUtils.getDateTime(startTime , format);
			
			//开始时间大于当前时间
			if(startDate.getTime() > nowDate.getTime()){
				throw new BusinessException(ReturnCode.THIRD_ERROR , new Object[]{"查询时间超出范围"});
			}
			
			// The lower limit is three months before now, formatted and reparsed with the same
			// format as the inputs.
			String passDateStr = DateUtils.getPassMonthDate(-3 , format , nowDate);
			Date psssDate = DateUtils.getDateTime(passDateStr, format);
			//开始时间小于 前三个月时间
			if(startDate.getTime() < psssDate.getTime()){
				throw new BusinessException(ReturnCode.THIRD_ERROR , new Object[]{"查询时间超出范围"});
			}
			
			endDate = DateUtils.getDayLastTime(startDate);

		}
		
		
		//规则三：当开始时间不为空且结束时间不为空， 且开始时间小于等于结束时间，且时间范围不能超过7天
		if(!StringUtils.isBlank(startTime) && !StringUtils.isBlank(endTime)){
			startDate = DateUtils.getDateTime(startTime , format);
			endDate = DateUtils.getDateTime(endTime , format);
			
			
			// With both given, the order is checked first, then the span, then the start's limits.
			// The end is never compared with now, so an end in the future passes as long as the
			// start is in range.
			if(endDate.getTime() < startDate.getTime()){
				throw new BusinessException(ReturnCode.THIRD_ERROR , new Object[]{"查询时间区间不正确"});
			}
			
			int dateNum = DateUtils.getDateNum(startDate, endDate);
			// A count of 8 from getDateNum is refused, while 7 passes.
			if(dateNum > 7){
				throw new BusinessException(ReturnCode.THIRD_ERROR , new Object[]{"查询时间区间不能大于7天"});
			}
			
			//开始时间大于当前时间
			if(startDate.getTime() > nowDate.getTime()){
				throw new BusinessException(ReturnCode.THIRD_ERROR , new Object[]{"查询时间超出范围"});
			}
			
			String passDateStr = DateUtils.getPassMonthDate(-3 , format , nowDate);
			Date psssDate = DateUtils.getDateTime(passDateStr, format);
			//开始时间小于 前三个月时间
			if(startDate.getTime() < psssDate.getTime()){
				throw new BusinessException(ReturnCode.THIRD_ERROR , new Object[]{"查询时间超出范围"});
			}
			
		}
		
		TimeParam timeParam = new TimeParam();
		// Both strings are rebuilt from the Date objects, so the output uses the chosen format
		// even when the input text differed.
		timeParam.setStartTime(DateUtils.getFormatDate(startDate, format));
		timeParam.setEndTime(DateUtils.getFormatDate(endDate, format));
		timeParam.setStartDate(startDate);
		timeParam.setEndDate(endDate);
		
		return timeParam ;
	}

	/**
	 * 校验Request基础参数
	 * 
	 * @param request
	 * @throws BusinessException 
	 */
	public static void checkRequest(Request request) throws BusinessException {
		//账号
		if(StringUtils.isBlank(request.getAccount())){
			// Checking stops at the first blank field, so only one message is reported.
			throw new BusinessException(ReturnCode.PARAM_ERROR , new Object[]{"账号不能为空"});
		}
		
		//商户账号
		if(StringUtils.isBlank(request.getMerchant())){
			throw new BusinessException(ReturnCode.PARAM_ERROR , new Object[]{"商户账号不能为空"});
		}
		
		//密钥
		if(StringUtils.isBlank(request.getKeyt())){
			throw new BusinessException(ReturnCode.PARAM_ERROR , new Object[]{"密钥不能为空"});
		}
	}

	/**
	 * 校验类型和参数，类型为2或3时参数不能为空
	 * 
	 * @param type
	 * @throws BusinessException 
	 */
	public static void checkTypeAndParam(String type , String param) throws BusinessException {
		if(StringUtils.isBlank(type)){
			throw new BusinessException(ReturnCode.PARAM_ERROR , new Object[]{"参数类型不能为空"});
		}
		
		// Any other non-blank type is accepted even with a blank param.
		if((Content.S_TYPE.equals(type) || Content.B_TYPE.equals(type)) && StringUtils.isBlank(param)){
			throw new BusinessException(ReturnCode.PARAM_ERROR , new Object[]{"查询参数不能为空"});
		}

	}

}
