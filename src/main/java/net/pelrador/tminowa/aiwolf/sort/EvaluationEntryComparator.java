/*
 * Orders agent-to-score map entries by their Double value, ascending by default or descending when
 * built with false, by flipping the sign of every non-zero result.
 */
package net.pelrador.tminowa.aiwolf.sort;

import java.util.Comparator;
import java.util.Map;

import org.aiwolf.common.data.Agent;

public class EvaluationEntryComparator implements Comparator<Map.Entry<Agent, Double>> {

	boolean ascendingOrder;
	// sign applied to the result; negative for descending order
	int sign = 1;

	public EvaluationEntryComparator() {
		this(true);
	}

	public EvaluationEntryComparator(boolean ascendingOrder) {
		this.ascendingOrder = ascendingOrder;
		if (!ascendingOrder) {
			sign *= -1;
		}
	}

	@Override
	public int compare(Map.Entry<Agent, Double> o1, Map.Entry<Agent, Double> o2) {
		// Unboxing means each entry needs a non-null value. Example: descending, scores 0.8 and
		// 0.3 return -1, so 0.8 sorts first.
		double o1Double = o1.getValue().doubleValue();
		double o2Double = o2.getValue().doubleValue();
		if (o1Double > o2Double) {
			return sign;
		} else if (o1Double == o2Double) {
			return 0;
		}
		return -sign;
	}

}
