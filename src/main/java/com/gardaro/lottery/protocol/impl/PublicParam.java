package com.gardaro.lottery.protocol.impl;

/**
 * 公参
 * 
 * 
 */

public class PublicParam {

}
