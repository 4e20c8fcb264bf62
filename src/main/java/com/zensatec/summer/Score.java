/*
 * Holds one saved result. The constructor derives aq as a percentage correct: 3 of 4 gives 75.0,
 * and 0 of 0 gives NaN.
 */
package com.zensatec.summer;

public class Score {
	private Integer id;
	public long time;
	public Integer total;
	public Integer correct;
	public String name;
	public String type;
	public double aq;

	public Score(int _id, long _time, int _total, int _correct, String _name,String _type) {
		id = _id;
		time = _time;
		total = _total;
		correct = _correct;
		name = _name;
		type=_type;
		aq = (double) correct / total * 100;
	}

	public String toString() {
		return "ID:" + id + " time:" + time + " total:" + total
				+ " correct:" + correct + " name:" + name + " aq:" + aq;
	}
}
