package privano;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

/**
 * Represents a student and their grades in their classes. Can calculate GPA.
 */
public class Student extends AbstractListModel {
    
    private ArrayList<Grade> grades = new ArrayList<Grade>();
    /**
     * Added once per AP grade, whatever that class's credits.
     */
    private static final double AP_WEIGHT = 0.05;
    
    /**
     * Add a new grade for this student
     * @param gr The grade to add to this student's record
     */
    public void addGrade(Grade gr){
        grades.add(gr);
        // The list model requires an event for every change. The new grade sits at the last index,
        // size-1.
        fireIntervalAdded(this, getSize()-1, getSize()-1);
    }
    
    /**
     * Remove a grade from a student's record
     * @param gr The grade to remove from the student's record 
     */
    public void clearGrade(Grade gr){
        // The index must be taken before removal, because afterwards the grade can no longer be
        // located.
        int pos = grades.indexOf(gr);
        grades.remove(gr);
        fireIntervalRemoved(this, pos, pos);
    }
    
    /**
     * Remove a grade from a student's record
     * @param idx The index of the grade to remove from the student's record 
     */
    public void clearGradeAtIndex(int idx){
        grades.remove(idx);
        fireIntervalRemoved(this, idx, idx);
    }
    
    /**
     * Remove all grades from a student's record
     */
    public void clearAllGrades(){
        int lastIndex = grades.size()-1;
        grades.clear();
        if(lastIndex >= 0) fireIntervalRemoved(this, 0, lastIndex);
    }
    
    /**
     * Calculate the unweighted gpa for this student
     * @return the unweighted GPA
     */
    public double calcUnweightedGPA(){
        double points = 0.0;
        double credits = 0.0;
        for(Grade gr: grades){
            FCPSClass c = gr.getFCPSClass();
            int pt = gr.getGPAPoints();
            double cred = c.getHalfCredits();
            points += (pt * cred);
            credits += cred;
        }
        
        // Credit-weighted mean: an A (4) at 2 half credits and a C (2) at 1 gives (8+2)/3 = 3.33.
        // With no grades this is 0.0/0.0, which is NaN.
        return points/credits;
    }
    
    /**
     * Calculate the weighted gpa for this student
     * @return the weighted GPA
     */
    public double calcWeightedGPA(){
        // For example, unweighted 3.0 with two AP grades gives 3.0 + 2*0.05 = 3.1.
        return calcUnweightedGPA() + AP_WEIGHT * numAPClasses();
    }
    
    private int numAPClasses(){
        int count = 0;
        for(Grade gr : grades){
            if(gr.getFCPSClass().isAPClass()) count++;
        }
        return count;
    }

    public int getSize(){
        return grades.size();
    }
    
    public Object getElementAt(int index){
        return grades.get(index);
    }
}
