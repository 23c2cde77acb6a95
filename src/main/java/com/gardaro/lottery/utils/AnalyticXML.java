package com.gardaro.lottery.utils;

/**
 * XML解析工具类
 */
public class AnalyticXML {
	
	/**<XXX>XXX</XXX> 根据XML */
	public static String parserXmlForAttribute(String   xmlStr,String attribute){
		String return_str="";
	
		String start_attribute="<"+attribute+">";
		String end_attribute  = "</"+attribute+">";
		// The opening tag may be found at index 0; the closing tag must be found past index 0. Example:
		// ("<a><b>7</b></a>", "b") returns "7".
		if(xmlStr.indexOf(start_attribute)>=0&&xmlStr.indexOf(end_attribute)>0){
			return_str =xmlStr.substring(xmlStr.indexOf(start_attribute)+start_attribute.length(),xmlStr.indexOf(end_attribute));
		}

		
		return return_str;
		
	}


}
