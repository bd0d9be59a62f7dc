package model;

/** Made by the marks graph for each subject; it holds nothing yet. */
public class ExamDataModel {
}
