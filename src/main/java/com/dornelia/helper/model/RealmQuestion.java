/*
 * Realm model of a test question: a code, question text, four answers each with text and an int
 * correctness flag, an image string and three more strings for departments, levels and vessels.
 * The FIELD_ constants spell the field names for StorageHelper's string-based queries, so renaming
 * a field means updating its constant too, or queries naming it no longer find that field.
 */
package com.dornelia.helper.model;

import io.realm.RealmObject;

public class RealmQuestion extends RealmObject {

    /**
     * getById uses this name for any class it is given, not only this one.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_CODE = "code";
    public static final String FIELD_TEXT = "text";
    public static final String FIELD_ANSWER1_TEXT = "answer1Text";
    /**
     * The only-correct answer search compares these flags with 1, so 1 marks a correct answer
     * there and any other value does not.
     */
    public static final String FIELD_ANSWER1_CORRECT = "answer1Correct";
    public static final String FIELD_ANSWER2_TEXT = "answer2Text";
    public static final String FIELD_ANSWER2_CORRECT = "answer2Correct";
    public static final String FIELD_ANSWER3_TEXT = "answer3Text";
    public static final String FIELD_ANSWER3_CORRECT = "answer3Correct";
    public static final String FIELD_ANSWER4_TEXT = "answer4Text";
    public static final String FIELD_ANSWER4_CORRECT = "answer4Correct";
    public static final String FIELD_IMAGE = "image";
    /**
     * buildQuery can filter string columns like these by name, with isNull for common rows or a
     * case-insensitive contains per custom field value.
     */
    public static final String FIELD_DEPARTMENTS = "departments";
    public static final String FIELD_LEVELS = "levels";
    public static final String FIELD_VESSELS = "vessels";

    /**
     * No primary key is declared, so ids are not unique by schema and getById returns the first
     * match.
     */
    private long id;
    private String code;
    private String text;
    private String answer1Text;
    /**
     * Stored as an int rather than a boolean; see FIELD_ANSWER1_CORRECT for how searches read it.
     */
    private int answer1Correct;
    private String answer2Text;
    private int answer2Correct;
    private String answer3Text;
    private int answer3Correct;
    private String answer4Text;
    private int answer4Correct;
    private String image;
    private String departments;
    private String levels;
    private String vessels;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAnswer1Text() {
        return answer1Text;
    }

    public void setAnswer1Text(String answer1Text) {
        this.answer1Text = answer1Text;
    }

    public int getAnswer1Correct() {
        return answer1Correct;
    }

    public void setAnswer1Correct(int answer1Correct) {
        this.answer1Correct = answer1Correct;
    }

    public String getAnswer2Text() {
        return answer2Text;
    }

    public void setAnswer2Text(String answer2Text) {
        this.answer2Text = answer2Text;
    }

    public int getAnswer2Correct() {
        return answer2Correct;
    }

    public void setAnswer2Correct(int answer2Correct) {
        this.answer2Correct = answer2Correct;
    }

    public String getAnswer3Text() {
        return answer3Text;
    }

    public void setAnswer3Text(String answer3Text) {
        this.answer3Text = answer3Text;
    }

    public int getAnswer3Correct() {
        return answer3Correct;
    }

    public void setAnswer3Correct(int answer3Correct) {
        this.answer3Correct = answer3Correct;
    }

    public String getAnswer4Text() {
        return answer4Text;
    }

    public void setAnswer4Text(String answer4Text) {
        this.answer4Text = answer4Text;
    }

    public int getAnswer4Correct() {
        return answer4Correct;
    }

    public void setAnswer4Correct(int answer4Correct) {
        this.answer4Correct = answer4Correct;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDepartments() {
        return departments;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public String getLevels() {
        return levels;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public String getVessels() {
        return vessels;
    }

    public void setVessels(String vessels) {
        this.vessels = vessels;
    }
}
