/*
 * Declares a public class in the additional package with no members.
 */
package com.gardaro.lottery.additional;

public class test {
}
