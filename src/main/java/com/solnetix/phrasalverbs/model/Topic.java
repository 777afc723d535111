/*
 * Plain data describing a topic page, whose title MainPagerAdapter uses as the page title. Every
 * field is a string except position, which has a setter but no getter, so it cannot be read back
 * through this class. Each getter returns null until its setter runs.
 */
package com.solnetix.phrasalverbs.model;

public class Topic {
    private int position;
    private String title;
    private String subtitle;
    private String icon;
    private String color;
    private String note;
    private String extra;

    public void setPosition(int position) { this.position = position; }

    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }

    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getSubtitle() { return subtitle; }

    public void setIcon(String icon) { this.icon = icon; }
    public String getIcon() { return icon; }

    public void setColor(String color) { this.color = color; }
    public String getColor() { return color; }

    public void setNote(String note) { this.note = note; }
    public String getNote() { return note; }

    public void setExtra(String extra) { this.extra = extra; }
    public String getExtra() { return extra; }
}
