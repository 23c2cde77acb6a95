/*
 * An empty class with no fields or methods, so it adds no behaviour.
 */
package com.gardaro.lottery.view;

public class CustomAlterDialog {
}
