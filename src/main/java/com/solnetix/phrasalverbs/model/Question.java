/*
 * Holds a question's text, answer and result fields, and QuestionNavAdapter reads number and
 * correct to label and colour navigation rows.
 */
package com.solnetix.phrasalverbs.model;

public class Question {
    private int id;
    private String question;
    private String answer;
    private int position;
    /**
     * Zero-based; QuestionNavAdapter shows number + 1 and reports the stored value on tap.
     */
    private int number;
    /**
     * 1 marks a correct answer, and any other value is shown as wrong.
     */
    private int correct;

    public void setQuestion(String question) {
        this.question = question;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) { this.id = id; }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
    public void setPosition(int position) { this.position = position; }

    public String getAnswer() {
        return answer;
    }

    public void setNumber(int number) {
        this.number = number;
    }
    public int getNumber() {
        return number;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }
    public int getCorrect() {
        return correct;
    }
}
