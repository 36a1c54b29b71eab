package privano;

/**
 * Represents a grade for a student in a particular subject
 */
public class Grade {

    /** Creates a new instance of Grade */
    public Grade(FCPSClass c, double grd) {
        // Every call throws; only the String constructor creates a Grade.
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Creates a new instance of Grade
     * @param c The class this grade is for
     * @param grd The letter grade this Grade represents.
     */
    public Grade(FCPSClass c, String grd){
        classInfo = c;
        value = grd;
    }

    /**
     * Get the FCPS class with details about the class that this grade belongs to. 
     * @return The FCPS class for this grade
     */
    public FCPSClass getFCPSClass(){
        return classInfo;
    }
    
    /**
     * Return the letter representation of this grade
     * @return the letter representation of this grade
     */
    public String getLetterGrade(){
        return value;
    }
    
    
    /**
     * Return the number of points that this grade represents
     * @return the number of points that this grade represents
     */
    public int getGPAPoints(){
        // Only the first character counts, so "A" and "A+" both give 4.
        switch(value.charAt(0)){
            case 'A':
                return 4;
            case 'B':
                return 3;
            case 'C':
                return 2;
            case 'D':
                return 1;
            case 'F':
                return 0;
            // The letter grade decides the points; anything outside A, B, C, D and F throws
            // instead of scoring.
            default:
                throw new IllegalStateException("GPA switch: bad letter");
        }
    }
    
    private FCPSClass classInfo;
    private String value;
    
    /**
     * Returns a printable representation of the grade and its surrounding class.
     * @return a printable representation of the grade and its surrounding class.
     */
    public String toString(){
        return "Grade ("+getLetterGrade()+") for: " + classInfo;
    }
}
