/*
 * Pairs one security question, by id and by text, with the answer given for it, in a plain
 * serializable bean with no checks.
 */
package benji.user.master.model;

import java.io.Serializable;

/**
 * 密保问题答案
 */
public class AnswersInfo implements Serializable {

	/**
	 * A primitive int, so it reads 0 until set.
	 */
	private int security_question_id; // 密保问题ID
	private String question; // 密保问题
	private String answer; // 密保答案

	public int getSecurity_question_id() {
		return security_question_id;
	}

	public void setSecurity_question_id(int security_question_id) {
		this.security_question_id = security_question_id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
