/*
 * Pins the exact SQL text the base provider builds from an annotated Person, called straight on a
 * provider instance with no database. The expected strings show which fields become columns and
 * how enums and where clauses are handled.
 */
package cool.taomu.box.mybatis.plus;

import static org.junit.Assert.assertEquals;

import cool.taomu.box.mybatis.plus.ann.Column;
import cool.taomu.box.mybatis.plus.ann.Table;
import org.junit.Test;

public class MybatisPlusBaseProviderTest {
    enum Kind { A, B }

    @Table("person")
    static class Person {
        @Column("id") Integer id = 7;
        @Column String note = "left out";
        @Column("name") String name = "ann";
        @Column("kind") Kind kind = Kind.B;
        String extra = "not a column";
    }

    private final MybatisPlusBaseProvider<Person> provider = new MybatisPlusBaseProvider<>();

    @Test
    public void insertWritesPlaceholdersAndEnumOrdinal() {
        Person person = new Person();
        String sql = provider.insertBase(person);
        // kind is B, ordinal 1, so it is written inline as 1; once kind is null the same slot
        // becomes the placeholder #{t.kind}.
        assertEquals(" INSERT INTO  person (id,name,kind) VALUES (#{t.id},#{t.name},1) ", sql);
        assertEquals(sql, provider.insertBase(Person.class, person));
        person.kind = null;
        assertEquals(" INSERT INTO  person (id,name,kind) VALUES (#{t.id},#{t.name},#{t.kind}) ",
                provider.insertBase(person));
    }

    @Test
    public void selectListsColumnsAndAppendsWhere() {
        assertEquals("select id,name,kind from person ", provider.selectBase(Person.class));
        assertEquals("select id,name,kind from person where id = #{id}",
                provider.selectBase(Person.class, "where id = #{id}"));
        // A blank where clause is dropped, giving the same text, trailing space included, as the
        // form without one.
        assertEquals("select id,name,kind from person ", provider.selectBase(Person.class, "  "));
    }

    @Test
    public void deleteAppendsWhere() {
        assertEquals("delete from person ", provider.deleteBase(Person.class));
        assertEquals("delete from person where id = #{id}", provider.deleteBase(Person.class, "where id = #{id}"));
    }
}
