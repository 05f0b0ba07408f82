/*
 * Holds one number puzzle that Gson fills from the short keys n, r, c and s: an array of numbers,
 * a result, a closest-solution value and a flat list encoding solution steps. getAllOperations
 * reads that list in triples and passes each triple to buildSingleOperation. That method computes
 * the step and formats it as text, using the operator labels from CountItRightFragment.
 */
package fr.fentefen.lefigarov3.data.model.count;

import com.google.gson.annotations.SerializedName;

import fr.fentefen.lefigarov3.ui.fragments.CountItRightFragment;

import java.util.ArrayList;

public final class CountQuestion {

    @SerializedName("n")
    private final int[] numbers;
    @SerializedName("r")
    private final int result;
    @SerializedName("c")
    private final int closestSolution;
    @SerializedName("s")
    private final ArrayList<Integer> solution;

    public CountQuestion(int[] numbers, int result, int closestSolution, ArrayList<Integer> solution) {
        this.numbers = numbers;
        this.result = result;
        this.closestSolution = closestSolution;
        this.solution = solution;
    }

    /**
     * Formats one step as "def op increment = value". factor picks both the arithmetic (0 add, 1
     * subtract, 2 divide, 3 multiply) and the index into OPERATIONS_TEXT, so the two must list
     * operators in the same order. For example, (12, 1, 5) gives "12 <label 1> 5 = 7". A factor
     * outside 0 to 3 matches no case, so calcul stays 0.
     */
    private final String buildSingleOperation (int def, int factor, int increment) {
        int calcul = 0;

        switch (factor) {
            case 0:
                calcul = def + increment;
                break;
            case 1:
                calcul = def - increment;
                break;
            case 2:
                // Integer division truncates, so 7 / 2 gives 3, and an increment of 0 throws
                // ArithmeticException.
                calcul = def / increment;
                break;
            case 3:
                calcul = increment * def;
                break;
        }

        StringBuilder builder = new StringBuilder();
        builder
                .append(def)
                .append(" ")
                .append(CountItRightFragment.Companion.getOPERATIONS_TEXT()[factor])
                .append(" ")
                .append(increment)
                .append(" = ")
                .append(calcul);

        return builder.toString();
    }

    public final ArrayList<String> getAllOperations() {
        final ArrayList<String> proposition = new ArrayList<>();
        // Each step uses three entries: left operand, operator code and right operand. Entries
        // that do not fill a whole triple are ignored, so 7 entries give 2 steps.
        final int solutionSize = solution.size()/3;
        for (int i = 0 ; i < solutionSize ; i++) {
            proposition.add(buildSingleOperation(solution.get(i*3), solution.get(i*3 +1), solution.get(i*3 + 2)));
        }
        return proposition;
    }

    public final int getClosestSolution() {
        return closestSolution;
    }

    public final int[] getNumbers() {
        return numbers;
    }

    public final int getResult() {
        return result;
    }

    public final ArrayList<Integer> getSolution() {
        return solution;
    }
}
