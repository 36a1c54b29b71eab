/*
 * Checks the rules behind the applet's calculations: how a class line parses into an FCPSClass,
 * how a letter turns into grade points, a Student's unweighted and weighted GPA, and how grades
 * are removed from a Student.
 */
package privano;

import static org.junit.Assert.assertEquals;

import java.util.InputMismatchException;

import org.junit.Test;

/**
 * The rules that the jobs rest on: class lines, grade points and the GPA.
 */
public class CalculatorRulesTest {
    private final FCPSClass biology = new FCPSClass("Biology", 2, false);

    @Test
    public void aClassLineParsesIntoAClassThatDescribesItself() {
        // The line gives a name, a credit number and an AP flag; the expected text shows
        // underscores turned into spaces and 3 shown as 1.5 credits.
        assertEquals("AP Art History, 1.5 credits, AP Class",
                FCPSClass.makeClassFromString("AP_Art_History 3 true").toString());
    }

    @Test(expected = InputMismatchException.class)
    public void aMalformedClassLineThrows() {
        FCPSClass.makeClassFromString("Biology two false");
    }

    @Test
    public void eachLetterGivesItsPointsAndOnlyItsFirstCharacterCounts() {
        String letters = "FDCBA";
        // A letter's index in FDCBA is its points, from F at 0 up to A at 4, and A+ still gives 4.
        for (int points = 0; points < letters.length(); points++)
            assertEquals(points, new Grade(biology, letters.substring(points, points + 1)).getGPAPoints());
        assertEquals(4, new Grade(biology, "A+").getGPAPoints());
    }

    @Test(expected = IllegalStateException.class)
    public void aLetterOutsideAToFThrows() {
        new Grade(biology, "E").getGPAPoints();
    }

    @Test
    public void theGPAIsTheCreditWeightedMeanPlusAWeightForEachAPGrade() {
        Student student = new Student();
        student.addGrade(new Grade(new FCPSClass("AP_Biology", 2, true), "A"));
        student.addGrade(new Grade(new FCPSClass("AP_Art_History", 1, true), "C"));
        // The credit-weighted mean is (4*2 + 2*1) / 3 = 10/3, and with both grades AP the weighted
        // GPA is 0.1 higher.
        assertEquals(10.0 / 3, student.calcUnweightedGPA(), 1e-9);
        assertEquals(10.0 / 3 + 0.1, student.calcWeightedGPA(), 1e-9);
    }

    @Test
    public void gradesAreRemovedByValueAndByIndex() {
        Student student = new Student();
        Grade a = new Grade(biology, "A"), b = new Grade(biology, "B"), c = new Grade(biology, "C");
        student.addGrade(a);
        student.addGrade(b);
        student.addGrade(c);
        // Removing b by value leaves a and c; index 0 then removes a, so only c is left.
        student.clearGrade(b);
        student.clearGradeAtIndex(0);
        assertEquals(1, student.getSize());
        assertEquals(c, student.getElementAt(0));
    }
}
