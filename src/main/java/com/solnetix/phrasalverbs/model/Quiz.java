/*
 * Plain data for a listed test: the id sent as TestID on tap, the display name, and the score
 * shown as text and as progress.
 */
package com.solnetix.phrasalverbs.model;

public class Quiz {
    private int id;
    private String name;
    private int score;

    public void setId(int id) { this.id = id; }
    public int getId() { return id; }

    public void setName(String name) {this.name = name; }
    public String getName() {
        return name;
    }

    public void setScore(int score) {this.score = score; }
    public int getScore() { return score; }
}
