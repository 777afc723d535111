/*
 * Saves and reloads a user's answers for a test in the UserAnswer table, where each row ties one
 * answered question to a test_id. insert writes a Question's fields as columns, getByTestId reads
 * them back into new Question objects, and deleteByTestId removes a test's rows. All three use the
 * DatabaseHelper database held by the single instance that getInstance builds on its first call.
 */
package com.solnetix.phrasalverbs.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnetix.phrasalverbs.database.DatabaseHelper;
import com.solnetix.phrasalverbs.model.Question;

import java.util.ArrayList;
import java.util.List;

public class UserAnswerDao {

    private static UserAnswerDao instance;
    private SQLiteDatabase database;
    private Context context;

    private UserAnswerDao(Context context) {
        this.context = context;
        database = DatabaseHelper.getInstance(context).getDatabase();
    }

    public static UserAnswerDao getInstance(Context context) {
        // Only the first call builds the DAO; context arguments on later calls are ignored.
        if (instance == null) {
            synchronized (UserAnswerDao.class) {
                instance = new UserAnswerDao(context);
            }
        }
        return instance;
    }

    /**
     * Puts the row id into position and the requested testId into id, so a Question read back
     * carries its row id in position. An unknown testId gives an empty list.
     */
    public List<Question> getByTestId(int testId) {
        List<Question> questions = new ArrayList<>();
        Cursor cursor = database.query("UserAnswer",null,"test_id=?",new String[]{String.valueOf(testId)},null,null,null);
        try {
            if(cursor.moveToFirst()){
                do{
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String quest = cursor.getString(cursor.getColumnIndex("quest"));
                    String userAnswer = cursor.getString(cursor.getColumnIndex("user_answer"));
                    int questOrder = cursor.getInt(cursor.getColumnIndex("quest_order"));
                    int stateAnswer = cursor.getInt(cursor.getColumnIndex("state_answer"));

                    Question question =new Question();
                    question.setPosition(id);
                    question.setId(testId);
                    question.setQuestion(quest);
                    question.setAnswer(userAnswer);
                    question.setNumber(questOrder);
                    question.setCorrect(stateAnswer);
                    questions.add(question);
                }while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return questions;
    }

    public void insert(Question question) {
        ContentValues values = new ContentValues();
        // Question.getId() is stored as test_id, matching how getByTestId puts testId back into
        // id; position is not written.
        values.put("test_id",question.getId());
        values.put("quest",question.getQuestion());
        values.put("user_answer",question.getAnswer());
        values.put("quest_order",question.getNumber());
        values.put("state_answer",question.getCorrect());
        database.insert("UserAnswer",null, values);
    }

    public void deleteByTestId(int testId) {
        // Without this delete, repeated inserts for the same test accumulate, and getByTestId
        // returns all of them.
        database.delete("UserAnswer","test_id=?",new String[]{String.valueOf(testId)});
    }
}
