package cybevia.com.ui.register.entity;

/**
 * One chosen option sent with a registration: the question and the option picked for it.
 */
public class SubmitMatchTestResultEntity {
    private Long questionId;
    private String optionsId;

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public String getOptionsId() {
        return optionsId;
    }

    public void setOptionsId(String optionsId) {
        this.optionsId = optionsId;
    }
}
