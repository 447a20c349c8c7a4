/*
 * Builds SQL text for select, delete and insert statements by reading a class's own declared
 * fields and its @Table and @Column annotations. Select and delete append an optional trailing
 * clause unchanged. Insert emits MyBatis-style #{t.field} placeholders, or inline ordinals for
 * enum fields. The shorter overloads pass null for the clause, and insertBase(T) uses the object's
 * runtime class.
 */
package cool.taomu.box.mybatis.plus;

import cool.taomu.box.mybatis.plus.ann.Column;
import cool.taomu.box.mybatis.plus.ann.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Conversions;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

/**
 * Holds no state, so one instance can build SQL for any class; T only types the insertBase(T)
 * argument.
 */
public class MybatisPlusBaseProvider<T> {
    public String insertBase(T t) {
        return this.insertBase(t.getClass(),t);
    }

    public String selectBase(Class<?> clazz) {
        return this.selectBase(clazz,null);
    }

    public String selectBase(Class<?> clazz, String where) {
        StringBuffer sql_buffer=new StringBuffer("select ");
        Field[] fields = clazz.getDeclaredFields();
        ArrayList<String> columns= CollectionLiterals.newArrayList();
        ((List<Field>)Conversions.doWrapArray(fields)).forEach((field)->{
            //获取字段上的列注解
            field.setAccessible(true);
            Column column=field.getAnnotation(Column.class);
            if(column!=null){
                String columnName=column.value();
                columns.add(columnName);
            }
        });
        // Fields whose @Column value is empty are dropped from the select list here.
        columns.removeIf((value) -> {
            return value == null || value.equals("");
        });
        sql_buffer.append(IterableExtensions.join(columns, ","));
        sql_buffer.append(" from ");
        Table table=clazz.getAnnotation(Table.class);
        // Without @Table, no table name is written.
        if (table != null) {
            sql_buffer.append(clazz.getAnnotation(Table.class).value());
        }
        sql_buffer.append(" ");
        // A null or blank clause is skipped, leaving a trailing space. Any other text, including
        // its own where keyword, is appended as given.
        if (StringUtils.isNotBlank(where)) {
            sql_buffer.append(where);
        }
        return sql_buffer.toString();
    }

    public String deleteBase(Class<?> clazz) {
        return this.deleteBase(clazz,null);
    }

    public String deleteBase(Class<?> clazz, String where) {
        StringBuffer sql_buffer=new StringBuffer("delete from ");
        Table table=clazz.getAnnotation(Table.class);
        if (table != null) {
            sql_buffer.append(clazz.getAnnotation(Table.class).value());
        }
        sql_buffer.append(" ");
        if (StringUtils.isNotBlank(where)) {
            sql_buffer.append(where);
        }
        return sql_buffer.toString();
    }

    public String insertBase(Class<?> clazz, Object obj) {
        StringBuffer sql_buffer=new StringBuffer(" INSERT INTO  ");
        Table table=clazz.getAnnotation(Table.class);
        if (table != null) {
            sql_buffer.append(clazz.getAnnotation(Table.class).value());
        }
        sql_buffer.append(" (");
        Field[] fields = clazz.getDeclaredFields();
        ArrayList<String> columns= CollectionLiterals.newArrayList();
        ArrayList<Object> values= CollectionLiterals.newArrayList();
        ((List<Field>)Conversions.doWrapArray(fields)).forEach((field)->{
            try {
                //获取字段上的列注解
                field.setAccessible(true);
                Column column=field.getAnnotation(Column.class);
                // A @Column with an empty value leaves out both the column and its value.
                if(column!=null && StringUtils.isNotEmpty(column.value())){
                    String columnName=column.value();
                    columns.add(columnName);
                    //判断是否为枚举类型
                    // A null enum value has no ordinal; it gets a placeholder, which binds NULL.
                    if (field.getType().isEnum() && field.get(obj) != null) {
                        // The ordinal is written into the SQL as a number, so stored values depend
                        // on the order of the enum constants.
                        values.add(((Enum<?>)field.get(obj)).ordinal());
                    } else {
                        boolean _or = false;
                        boolean _equals = field.getType().equals(String.class);
                        if (_equals) {
                            _or = true;
                        } else {
                            boolean _equals_1 = column.type().equals(String.class);
                            _or = _equals_1;
                        }
                        if (_or) {
                            // The placeholder uses the Java field name, not the column name, after
                            // the t. prefix.
                            String _name = field.getName();
                            values.add(IterableExtensions.<String>join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList("#{t.", _name, "}")), ""));
                        } else {
                            String _name_1 = field.getName();
                            values.add(IterableExtensions.<String>join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList("#{t.", _name_1, "}")), ""));
                        }
                    }
                }
            }
            catch (Throwable _e) {
                // field.get can throw the checked IllegalAccessException; sneakyThrow rethrows it
                // unchanged.
                throw Exceptions.sneakyThrow(_e);
            }
        });
        columns.removeIf((value) -> {
            return value == null || value.equals("");
        });
        values.removeIf((value) -> {
            return value == null || value.equals("");
        });
        sql_buffer.append(IterableExtensions.join(columns, ","));
        sql_buffer.append(") ");
        sql_buffer.append("VALUES (");
        sql_buffer.append(IterableExtensions.join(values, ","));
        sql_buffer.append(") ");
        return sql_buffer.toString();
    }
}
