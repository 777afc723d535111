/*
 * Plain data for one vocabulary entry, filled through setters after the no-argument constructor,
 * and read by the adapters for list rows and detail pages.
 */
package com.solnetix.phrasalverbs.model;

public class Vocabulary {
    private int id;
    private String word;
    /**
     * May hold several meanings separated by semicolons, of which the list row shows only the
     * first.
     */
    private String meaning;
    private String example;
    /**
     * 1 means favourite and 0 means not; VocabularyAdapter changes it in place when the checkbox
     * toggles.
     */
    private int favorite;
    /**
     * Null when absent, in which case the list hides its line and the pager leaves the fragment
     * field unset.
     */
    private String meaningVi;
    private String exampleVi;

    public Vocabulary(){}

    public String getMeaningVi() {
        return meaningVi;
    }

    public void setMeaningVi(String meaningVi) {
        this.meaningVi = meaningVi;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExampleVi() {
        return exampleVi;
    }

    public void setExampleVi(String exampleVi) {
        this.exampleVi = exampleVi;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getId() {
        return this.id;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return this.word;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getMeaning() {
        return this.meaning;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getExample() {
        return this.example;
    }

    public int getFavorite() {
        return this.favorite;
    }

}
