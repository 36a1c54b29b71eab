package privano;

import java.util.Scanner;

/**
 * A class filed by FCPS. Contains information about it specific to FCPS, such as its name
 * and how many credits it's worth
 */
public class FCPSClass {
    /**
     * Name as one whitespace-free token; underscores stand for spaces and are turned back by
     * getCleanName.
     */
    protected String className;
    /**
     * Counted in halves: 1 is half a credit, 2 a full credit.
     */
    protected int halfCredits;
    protected boolean apClass;
    
    /**
     * Creates a new instance of class.
     * @param name The name of the class
     * @param creds How many half credits the class is worth
     * @param ap Is it an AP class or not
     */
    public FCPSClass(String name, int creds, boolean ap) {
        className = name;
        halfCredits = creds;
        apClass = ap;
    }
    
    /**
     * Prevent users from using the default constructor
     */
    private FCPSClass(){} // Can't use this constructor
    
    /**
     * Creates a new class from a whitespace-separated string in the format: name halfCredits apClass
     * @param s The string to parse into a class, where 'name' does not contain a space
     * @return the FCPSClass represented by 's'
     */
    public static FCPSClass makeClassFromString(String s){
        // Missing or malformed tokens make the Scanner throw; tokens after the third are ignored.
        Scanner stringParser = new Scanner(s);
        
        String name = stringParser.next();
        int creds = stringParser.nextInt();
        // Scanner accepts "true" or "false" in any letter case.
        boolean ap = stringParser.nextBoolean();
        
        FCPSClass c = new FCPSClass(name, creds, ap);
        return c;
    }
    
    /**
     * Return how many half credits this class is worth
     * @return how many half credits this class is worth
     */
    public int getHalfCredits(){
        return halfCredits;
    }
    
    /**
     * Tell whether or not this class is an AP class
     * @return true if this is an AP class, false otherwise
     */
    public boolean isAPClass(){
        return apClass;
    }
    
    /**
     * Return a human-friendly description of the class, suitable for display to end users
     * @return A human-friendly description of the class
     */
    public String toString(){
        // Halving as a double keeps odd counts exact: 3 half credits shows as "1.5 credits".
        String s = this.getCleanName() + ", " + halfCredits/2.0 + " credits" + ((apClass)?", AP Class":"");
        return s;
    }
    
    /**
     * Get a "clean" form of the name, with spaces instead of underscores
     * @return a "clean" form of the name, with spaces instead of underscores
     */
    public String getCleanName(){
        // For example, "Intro_Art" becomes "Intro Art".
        return className.replace('_', ' ');
    }
}
