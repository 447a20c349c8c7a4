/*
 * Runs a demo from Person, mapped to a table by @Table and @Column, to SQL and back.
 * PersonProvider turns those annotations into SQL strings through the inherited base methods, and
 * PersonMapper binds each provider method to a MyBatis statement. main builds a configuration over
 * an in-memory H2 database and, on one auto-commit session, creates the table, inserts two rows,
 * queries, deletes one and queries again; the table must be created before any provider statement
 * runs.
 */
package cool.taomu.box.mybatis.plus;

import cool.taomu.box.mybatis.plus.ann.Column;
import cool.taomu.box.mybatis.plus.ann.Table;
import java.util.List;
import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.apache.ibatis.type.EnumOrdinalTypeHandler;

/** The library used from MyBatis mappers against H2 in memory: insert, select and delete. */
public class Example {
    public enum Kind { ADMIN, USER }

    /**
     * The base provider writes these table and column names into SQL; the column names also match
     * the field names and the create statement, so MyBatis can map result columns back onto the
     * fields.
     */
    @Table("person")
    public static class Person {
        @Column("id") Integer id;
        @Column("name") String name;
        @Column("kind") Kind kind;

        public Person() {
        }

        Person(Integer id, String name, Kind kind) {
            this.id = id;
            this.name = name;
            this.kind = kind;
        }

        @Override
        public String toString() {
            return "Person(" + id + ", " + name + ", " + kind + ")";
        }
    }

    // MyBatis refuses an overloaded provider method name, so each job gets its own name here.
    public static class PersonProvider extends MybatisPlusBaseProvider<Person> {
        /**
         * The name t must stay: insertBase writes placeholders as #{t.field}, and the mapper
         * passes the object under the same name.
         */
        public String insertPerson(@Param("t") Person t) {
            return insertBase(t);
        }

        public String selectAll() {
            return selectBase(Person.class);
        }

        public String selectByKind() {
            return selectBase(Person.class, "where kind = #{kind}");
        }

        public String deleteByName() {
            return deleteBase(Person.class, "where name = #{name}");
        }
    }

    public interface PersonMapper {
        @Update("create table person (id int primary key, name varchar(50), kind int)")
        void createTable();

        @InsertProvider(type = PersonProvider.class, method = "insertPerson")
        int insert(@Param("t") Person t);

        @SelectProvider(type = PersonProvider.class, method = "selectAll")
        List<Person> selectAll();

        @SelectProvider(type = PersonProvider.class, method = "selectByKind")
        List<Person> selectByKind(@Param("kind") Kind kind);

        @DeleteProvider(type = PersonProvider.class, method = "deleteByName")
        int deleteByName(@Param("name") String name);
    }

    public static void main(String[] args) {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes.
        UnpooledDataSource dataSource = new UnpooledDataSource("org.h2.Driver", "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1", "sa", "");
        Configuration configuration = new Configuration(new Environment("example", new JdbcTransactionFactory(), dataSource));
        // insertBase writes an enum as its ordinal, so enums are read back by ordinal too.
        configuration.setDefaultEnumTypeHandler(EnumOrdinalTypeHandler.class);
        configuration.addMapper(PersonMapper.class);
        // openSession(true) turns on auto-commit, so the inserts and the delete take effect
        // without an explicit commit.
        try (SqlSession session = new SqlSessionFactoryBuilder().build(configuration).openSession(true)) {
            PersonMapper mapper = session.getMapper(PersonMapper.class);
            mapper.createTable();
            System.out.println("inserted: " + mapper.insert(new Person(1, "ann", Kind.ADMIN)));
            System.out.println("inserted: " + mapper.insert(new Person(2, "bob", Kind.USER)));
            System.out.println("all: " + mapper.selectAll());
            // ann is stored with ordinal 0 and bob with 1, so USER binds as 1 and only bob comes
            // back.
            System.out.println("kind USER: " + mapper.selectByKind(Kind.USER));
            // The delete returns the affected row count, 1 here, leaving bob as the only row for
            // the final select.
            System.out.println("deleted ann: " + mapper.deleteByName("ann"));
            System.out.println("all: " + mapper.selectAll());
        }
    }
}
