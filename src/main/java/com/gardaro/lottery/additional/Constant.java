/*
 * Holds shared drawing constants: a four-state Status enum, visible only inside this package, and
 * a float approximation of PI.
 */
package com.gardaro.lottery.additional;

public class Constant {
	enum Status{
		Normal, PreChoose,Play,End
	}
	public static final float PI = 3.14f;
}
