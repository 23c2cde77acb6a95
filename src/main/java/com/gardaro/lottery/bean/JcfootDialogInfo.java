package com.gardaro.lottery.bean;

/**
 * What the 竞彩 football dialog shows; nothing in it is used yet.
 */
public class JcfootDialogInfo {

}
