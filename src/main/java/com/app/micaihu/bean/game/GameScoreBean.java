/*
 * Holds a game's overall gradeScore, a perStartNum string and a list of grade rows, each pairing a
 * title with a ratio string.
 */
package com.app.micaihu.bean.game;

import java.util.List;

public class GameScoreBean {

    private List<Grade> gradeList;
    private String gradeScore;
    private String perStartNum;

    public List<Grade> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<Grade> gradeList) {
        this.gradeList = gradeList;
    }

    public String getGradeScore() {
        return gradeScore;
    }

    public void setGradeScore(String gradeScore) {
        this.gradeScore = gradeScore;
    }

    public String getPerStartNum() {
        return perStartNum;
    }

    public void setPerStartNum(String perStartNum) {
        this.perStartNum = perStartNum;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing GameScoreBean
     * instance.
     */
    public class Grade{

        private String ratio;
        private String title;

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
