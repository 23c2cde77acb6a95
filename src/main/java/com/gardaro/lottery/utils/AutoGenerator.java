package com.gardaro.lottery.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws distinct random numbers from 0..zoneSize-1 and formats them as ticket strings.
 */
public class AutoGenerator {

	/**
	 * The values drawn in the current autoNumbers call, so they stay distinct within it.
	 */
	private List<Integer> numbers = new ArrayList<Integer>();

	private int zoneSize;
	 private int ticketSize;

	private boolean plainDigits = false;

	String[] mZones;
 	String[] mTickets;


	public AutoGenerator(int z, int t, boolean plainDigits) {
		this.plainDigits = plainDigits;
		this.zoneSize = z;
		this.ticketSize = t;

		mZones = new String[zoneSize];
		mTickets = new String[ticketSize];

		cleanup();
	}
	
	public AutoGenerator(int z,int t){
		this.plainDigits = false;
		this.zoneSize = z;
		this.ticketSize = t;

		mZones = new String[zoneSize];
		mTickets = new String[ticketSize];

		cleanup();
	}

	private void cleanup() {
		numbers.clear();
	}

	/**
	 * Returns the same array each call, refilled in place.
	 */
	public String[] autoNumbers() {

		cleanup();
		genertate();

		return mTickets;
	}
	


	private void genertate() {
	  	for (int i = 0; i < ticketSize; i++) {
			 mTickets[i] = indexString();
		}

	}

	private String indexString() {

		String rString = "";

		int indexNum = 0;

		if (plainDigits) {
			indexNum = index();

			rString = String.valueOf(indexNum);

		} else {
			indexNum = index() + 1;
			// Without plainDigits the number is 1-based and two-digit: index 4 gives "05".
			if (indexNum < 10) {

				rString = "0" + String.valueOf(indexNum);
			} else {
				rString = String.valueOf(indexNum);
			}
		}

		return rString;
	}

	/**
	 * Redraws on a repeat. The draws of one call must not exceed zoneSize or the recursion never
	 * ends.
	 */
	private int index() {

		Integer j = (int) (Math.random() * zoneSize);
		int index;

		if (numbers.contains(j)) {
			index = index();

		} else {
			numbers.add(j);
			index = j;
		}

		return index;
	}
	
	
}
