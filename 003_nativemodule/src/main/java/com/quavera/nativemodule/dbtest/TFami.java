/*
 * Holds one record of the DBTest module's TFami model as a flat set of nullable properties, each a
 * private field with a plain getter and setter and no logic between them. The module and model
 * names appear both in the class annotation and in two constants, and getModuleName and
 * getModelName return those constants to the inherited contract of MSSQLModuleSqlTable. The
 * properties fall into prefixed groups (eg, hv, k1 through k11, l, ts and z) plus jahr and
 * jobid21c, and all k groups share one set of suffixes. Nothing is computed, validated or copied:
 * every field starts null, setters store the reference they are given, and getters return it, so
 * callers own all checks, including those for the two fields marked @Mandatory.
 */
package com.quavera.nativemodule.dbtest;

import com.quavera.nativemodule.Mandatory;
import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.UserRole;
import com.quavera.nativemodule.mssql.MSSQLModuleSqlTable;

import java.util.Date;

/**
 * The annotation repeats the module name that MODULE_NAME holds and names both hook classes only
 * as string literals, so the compiler checks neither. Renaming or moving TFamiHooksTransient or
 * TFamiHooksNonTransient, or changing "DBTest" in one place but not the other, still compiles but
 * leaves the strings pointing at nothing or disagreeing with each other. The role settings ask for
 * UserRole.Owner on write, while create and read name UserRole.User, and every allowedRoles array
 * is empty.
 */
@Model(moduleName = "DBTest", isTransient = true, hooksClassNameTransient = "com.quavera.nativemodule.dbtest.TFamiHooksTransient", hooksClassNameNonTransient = "com.quavera.nativemodule.dbtest.TFamiHooksNonTransient", restrictResourceAccess = false, requiredUserRoleCreate = UserRole.User, requiredUserRoleRead = UserRole.User, requiredUserRoleWrite = UserRole.Owner, allowedRolesCreate = {}, allowedRolesRead = {}, allowedRolesWrite = {}, allowedRolesGrant = {})
public class TFami extends MSSQLModuleSqlTable
{
   // A compile-time constant, so the Java compiler copies its value into every class that reads
   // it. After the text changes, those classes must be recompiled too, or they keep the old value.
   // It must stay equal to the moduleName given in the annotation above.
   public static final String MODULE_NAME = "DBTest";
   // Equals the simple class name only by its text. Renaming the class changes neither this string
   // nor what getModelName reports.
   public static final String MODEL_NAME = "TFami";

   // Sets nothing, so every property keeps the null from its field initializer, including hvOid
   // and lBenutzername despite their @Mandatory marking. A caller fills the object through the
   // setters after construction.
   public TFami()
   {
   }
   
   // Returns the shared constant rather than any per-instance state, so every TFami reports the
   // same non-null value no matter which setters have run.
   @Override
   public String getModuleName()
   {
      return MODULE_NAME;
   }
   
   // Like getModuleName, returns a constant, so two instances with different field values still
   // report the same model name.
   @Override   
   public String getModelName()
   {
      return MODEL_NAME;
   }
   
   // First property of the eg group. It is held as a boxed Long, and null means it was never set.
   // Unboxing it, as in long v = getEgAbweichendeanschrift(), throws NullPointerException on a
   // fresh instance, so test for null first. The same holds for every Long property below.
   private Long egAbweichendeanschrift = null;
   
   public Long getEgAbweichendeanschrift()
   {
       return this.egAbweichendeanschrift;
   }
   // Stores the argument as given, with no range check. Negative values, zero and null are all
   // accepted, and a later null clears the property again. Every setter in the class follows this
   // pattern.
   public void setEgAbweichendeanschrift(Long value)
   {
       this.egAbweichendeanschrift = value;
   }
   // java.util.Date is mutable, and the setter keeps the caller's reference rather than a copy.
   // Example: after setEgGeburtsdatum(d), calling d.setTime(d.getTime() + 86400000L) moves the
   // stored value forward by one day (86,400,000 ms) without any setter running. Every Date
   // property in this class behaves this way.
   private Date egGeburtsdatum = null;
   
   // Returns the stored Date itself, so a caller that mutates the returned object changes this
   // record too. Clone it first if a changed copy is wanted.
   public Date getEgGeburtsdatum()
   {
       return this.egGeburtsdatum;
   }
   public void setEgGeburtsdatum(Date value)
   {
       this.egGeburtsdatum = value;
   }
   // String properties take any text, including the empty string. The class neither trims, nor
   // checks length, nor maps an empty value to null, so empty and null remain two distinct states
   // for every String here.
   private String egGeschlecht = null;
   
   public String getEgGeschlecht()
   {
       return this.egGeschlecht;
   }
   public void setEgGeschlecht(String value)
   {
       this.egGeschlecht = value;
   }
   // Held as a String, so leading zeros and letters survive exactly as set. "0123" stays four
   // characters, whereas a Long would keep only 123.
   private String egKvnr = null;
   
   public String getEgKvnr()
   {
       return this.egKvnr;
   }
   public void setEgKvnr(String value)
   {
       this.egKvnr = value;
   }
   private String egName = null;
   
   public String getEgName()
   {
       return this.egName;
   }
   public void setEgName(String value)
   {
       this.egName = value;
   }
   // Comparing boxed Long values with == compares references. Autoboxing goes through
   // Long.valueOf, which reuses objects only from -128 to 127, so two separately boxed values of
   // 100 compare equal with == but two of 1000 usually do not. Compare egOid and the other Oid
   // values with equals or Objects.equals.
   private Long egOid = null;
   
   public Long getEgOid()
   {
       return this.egOid;
   }
   public void setEgOid(Long value)
   {
       this.egOid = value;
   }
   private String egOrt = null;
   
   public String getEgOrt()
   {
       return this.egOrt;
   }
   public void setEgOrt(String value)
   {
       this.egOrt = value;
   }
   private String egPersonengruppe = null;
   
   public String getEgPersonengruppe()
   {
       return this.egPersonengruppe;
   }
   public void setEgPersonengruppe(String value)
   {
       this.egPersonengruppe = value;
   }
   private String egPlz = null;
   
   public String getEgPlz()
   {
       return this.egPlz;
   }
   public void setEgPlz(String value)
   {
       this.egPlz = value;
   }
   // Held as free text and not restricted to any fixed set of values. A typo or a different letter
   // case is stored as given, and later comparisons with equals are case-sensitive.
   private String egPruefergebnis = null;
   
   public String getEgPruefergebnis()
   {
       return this.egPruefergebnis;
   }
   public void setEgPruefergebnis(String value)
   {
       this.egPruefergebnis = value;
   }
   // Only the eg group declares a Selbstaendig property; neither the hv group nor any k group has
   // one. Code that treats the groups alike must handle this field separately.
   private Long egSelbstaendig = null;
   
   public Long getEgSelbstaendig()
   {
       return this.egSelbstaendig;
   }
   public void setEgSelbstaendig(Long value)
   {
       this.egSelbstaendig = value;
   }
   private String egStrasse = null;
   
   public String getEgStrasse()
   {
       return this.egStrasse;
   }
   public void setEgStrasse(String value)
   {
       this.egStrasse = value;
   }
   private String egStrassenr = null;
   
   public String getEgStrassenr()
   {
       return this.egStrassenr;
   }
   public void setEgStrassenr(String value)
   {
       this.egStrassenr = value;
   }
   // No rule ties this Date to egGeburtsdatum. A value earlier than it, or either one left null,
   // is stored without complaint.
   private Date egVersicherungsbeginn = null;
   
   public Date getEgVersicherungsbeginn()
   {
       return this.egVersicherungsbeginn;
   }
   public void setEgVersicherungsbeginn(Date value)
   {
       this.egVersicherungsbeginn = value;
   }
   // Last eg property. Fields are declared in plain string order of their names, which is why the
   // hv group follows the eg group and jahr comes before the k groups. A new field keeps that
   // order only if it is inserted by the same rule.
   private String egVorname = null;
   
   public String getEgVorname()
   {
       return this.egVorname;
   }
   public void setEgVorname(String value)
   {
       this.egVorname = value;
   }
   // First hv property. The hv group differs from the eg group: it adds Familienstand, Hash, Land,
   // Namenszusatz, Titel and Vorsatzwort, and it has no Abweichendeanschrift, Personengruppe,
   // Pruefergebnis, Selbstaendig or Versicherungsbeginn. The two groups therefore cannot be copied
   // into each other name for name.
   private Long hvFamilienstand = null;
   
   public Long getHvFamilienstand()
   {
       return this.hvFamilienstand;
   }
   public void setHvFamilienstand(Long value)
   {
       this.hvFamilienstand = value;
   }
   private Date hvGeburtsdatum = null;
   
   public Date getHvGeburtsdatum()
   {
       return this.hvGeburtsdatum;
   }
   public void setHvGeburtsdatum(Date value)
   {
       this.hvGeburtsdatum = value;
   }
   private String hvGeschlecht = null;
   
   public String getHvGeschlecht()
   {
       return this.hvGeschlecht;
   }
   public void setHvGeschlecht(String value)
   {
       this.hvGeschlecht = value;
   }
   // Stored as plain text like any other String. Nothing here derives it from the other hv fields,
   // so changing hvName or any sibling leaves this value as it was.
   private String hvHash = null;
   
   public String getHvHash()
   {
       return this.hvHash;
   }
   public void setHvHash(String value)
   {
       this.hvHash = value;
   }
   private String hvKvnr = null;
   
   public String getHvKvnr()
   {
       return this.hvKvnr;
   }
   public void setHvKvnr(String value)
   {
       this.hvKvnr = value;
   }
   // hvLand sits beside hvPlz and hvOrt, but no check makes the three agree, and any of them may
   // be null on its own.
   private String hvLand = null;
   
   public String getHvLand()
   {
       return this.hvLand;
   }
   public void setHvLand(String value)
   {
       this.hvLand = value;
   }
   private String hvName = null;
   
   public String getHvName()
   {
       return this.hvName;
   }
   public void setHvName(String value)
   {
       this.hvName = value;
   }
   private String hvNamenszusatz = null;
   
   public String getHvNamenszusatz()
   {
       return this.hvNamenszusatz;
   }
   public void setHvNamenszusatz(String value)
   {
       this.hvNamenszusatz = value;
   }
   // One of only two fields in this class marked @Mandatory; the other is lBenutzername. The
   // marking is all the class itself does: the constructor leaves the field null and setHvOid
   // accepts null, so any enforcement rests with code that reads the annotation.
   @Mandatory
   private Long hvOid = null;
   
   // Returns null until setHvOid receives a value, even though the field is marked @Mandatory.
   public Long getHvOid()
   {
       return this.hvOid;
   }
   // Accepts null like every other setter, so it can undo a value set earlier and leave the
   // mandatory field empty again.
   public void setHvOid(Long value)
   {
       this.hvOid = value;
   }
   private String hvOrt = null;
   
   public String getHvOrt()
   {
       return this.hvOrt;
   }
   public void setHvOrt(String value)
   {
       this.hvOrt = value;
   }
   private String hvPlz = null;
   
   public String getHvPlz()
   {
       return this.hvPlz;
   }
   public void setHvPlz(String value)
   {
       this.hvPlz = value;
   }
   private String hvStrasse = null;
   
   public String getHvStrasse()
   {
       return this.hvStrasse;
   }
   public void setHvStrasse(String value)
   {
       this.hvStrasse = value;
   }
   private String hvStrassenr = null;
   
   public String getHvStrassenr()
   {
       return this.hvStrassenr;
   }
   public void setHvStrassenr(String value)
   {
       this.hvStrassenr = value;
   }
   private String hvTitel = null;
   
   public String getHvTitel()
   {
       return this.hvTitel;
   }
   public void setHvTitel(String value)
   {
       this.hvTitel = value;
   }
   private String hvVorname = null;
   
   public String getHvVorname()
   {
       return this.hvVorname;
   }
   public void setHvVorname(String value)
   {
       this.hvVorname = value;
   }
   // hvVorname, hvVorsatzwort, hvName, hvNamenszusatz and hvTitel are separate fields. No getter
   // joins them into one string, so callers build any combined form themselves and must handle any
   // part being null.
   private String hvVorsatzwort = null;
   
   public String getHvVorsatzwort()
   {
       return this.hvVorsatzwort;
   }
   public void setHvVorsatzwort(String value)
   {
       this.hvVorsatzwort = value;
   }
   // jahr is kept as a String, so any text is accepted and nothing parses it as a number.
   // Comparing two values with compareTo orders them as text, so "9" sorts after "10" because '9'
   // is greater than '1'.
   private String jahr = null;
   
   public String getJahr()
   {
       return this.jahr;
   }
   public void setJahr(String value)
   {
       this.jahr = value;
   }
   // A single String tied to no other property. The class neither produces nor checks its value.
   private String jobid21c = null;
   
   public String getJobid21c()
   {
       return this.jobid21c;
   }
   public void setJobid21c(String value)
   {
       this.jobid21c = value;
   }
   // First of the eleven k groups, k1 to k11, each declaring the same nineteen properties. By the
   // string order the fields follow, k10 and k11 come before k1: after the shared "k1", the digits
   // '0' (code 48) and '1' (code 49) sort before 'A' (code 65). A group's position in the file
   // therefore reflects only its name, not its number.
   private Long k10Abweichendeanschrift = null;
   
   public Long getK10Abweichendeanschrift()
   {
       return this.k10Abweichendeanschrift;
   }
   public void setK10Abweichendeanschrift(Long value)
   {
       this.k10Abweichendeanschrift = value;
   }
   private String k10EgPersonengruppe = null;
   
   public String getK10EgPersonengruppe()
   {
       return this.k10EgPersonengruppe;
   }
   public void setK10EgPersonengruppe(String value)
   {
       this.k10EgPersonengruppe = value;
   }
   private Date k10Geburtsdatum = null;
   
   public Date getK10Geburtsdatum()
   {
       return this.k10Geburtsdatum;
   }
   public void setK10Geburtsdatum(Date value)
   {
       this.k10Geburtsdatum = value;
   }
   private String k10Geschlecht = null;
   
   public String getK10Geschlecht()
   {
       return this.k10Geschlecht;
   }
   public void setK10Geschlecht(String value)
   {
       this.k10Geschlecht = value;
   }
   private String k10Kvnr = null;
   
   public String getK10Kvnr()
   {
       return this.k10Kvnr;
   }
   public void setK10Kvnr(String value)
   {
       this.k10Kvnr = value;
   }
   private String k10Land = null;
   
   public String getK10Land()
   {
       return this.k10Land;
   }
   public void setK10Land(String value)
   {
       this.k10Land = value;
   }
   private String k10Name = null;
   
   public String getK10Name()
   {
       return this.k10Name;
   }
   public void setK10Name(String value)
   {
       this.k10Name = value;
   }
   // Each k group has its own Oid. Nothing links k10Oid to hvOid or egOid, and nothing checks that
   // two groups hold different ids, so duplicate values are stored as given.
   private Long k10Oid = null;
   
   public Long getK10Oid()
   {
       return this.k10Oid;
   }
   public void setK10Oid(Long value)
   {
       this.k10Oid = value;
   }
   private String k10Ort = null;
   
   public String getK10Ort()
   {
       return this.k10Ort;
   }
   public void setK10Ort(String value)
   {
       this.k10Ort = value;
   }
   private String k10Personengruppe = null;
   
   public String getK10Personengruppe()
   {
       return this.k10Personengruppe;
   }
   public void setK10Personengruppe(String value)
   {
       this.k10Personengruppe = value;
   }
   private String k10Plz = null;
   
   public String getK10Plz()
   {
       return this.k10Plz;
   }
   public void setK10Plz(String value)
   {
       this.k10Plz = value;
   }
   private String k10Pruefergebnis = null;
   
   public String getK10Pruefergebnis()
   {
       return this.k10Pruefergebnis;
   }
   public void setK10Pruefergebnis(String value)
   {
       this.k10Pruefergebnis = value;
   }
   // One of the four Date properties in each k group, alongside Geburtsdatum, Versicherungsbeginn
   // and Versicherungsende. Like the others, it is a shared reference, not a copy.
   private Date k10Schulestudiumbis = null;
   
   public Date getK10Schulestudiumbis()
   {
       return this.k10Schulestudiumbis;
   }
   public void setK10Schulestudiumbis(Date value)
   {
       this.k10Schulestudiumbis = value;
   }
   private String k10Strasse = null;
   
   public String getK10Strasse()
   {
       return this.k10Strasse;
   }
   public void setK10Strasse(String value)
   {
       this.k10Strasse = value;
   }
   private String k10Strassenr = null;
   
   public String getK10Strassenr()
   {
       return this.k10Strassenr;
   }
   public void setK10Strassenr(String value)
   {
       this.k10Strassenr = value;
   }
   // A String separate from the two Date fields that follow. Setting it leaves
   // k10Versicherungsbeginn and k10Versicherungsende null until they are set on their own.
   private String k10Versicherung = null;
   
   public String getK10Versicherung()
   {
       return this.k10Versicherung;
   }
   public void setK10Versicherung(String value)
   {
       this.k10Versicherung = value;
   }
   private Date k10Versicherungsbeginn = null;
   
   public Date getK10Versicherungsbeginn()
   {
       return this.k10Versicherungsbeginn;
   }
   public void setK10Versicherungsbeginn(Date value)
   {
       this.k10Versicherungsbeginn = value;
   }
   // Versicherungsende and Versicherungsbeginn are set independently. An end before the start, or
   // an end with no start, is stored without any check, so ordering rules belong to the caller.
   private Date k10Versicherungsende = null;
   
   public Date getK10Versicherungsende()
   {
       return this.k10Versicherungsende;
   }
   public void setK10Versicherungsende(Date value)
   {
       this.k10Versicherungsende = value;
   }
   private String k10Vorname = null;
   
   public String getK10Vorname()
   {
       return this.k10Vorname;
   }
   public void setK10Vorname(String value)
   {
       this.k10Vorname = value;
   }
   // Start of the k11 group, declared right after k10 and before k1 by the same string order. Its
   // suffixes match k10 one for one, so code that maps one group onto another can rely on the
   // names differing only in the number.
   private Long k11Abweichendeanschrift = null;
   
   public Long getK11Abweichendeanschrift()
   {
       return this.k11Abweichendeanschrift;
   }
   public void setK11Abweichendeanschrift(Long value)
   {
       this.k11Abweichendeanschrift = value;
   }
   private String k11EgPersonengruppe = null;
   
   public String getK11EgPersonengruppe()
   {
       return this.k11EgPersonengruppe;
   }
   public void setK11EgPersonengruppe(String value)
   {
       this.k11EgPersonengruppe = value;
   }
   private Date k11Geburtsdatum = null;
   
   public Date getK11Geburtsdatum()
   {
       return this.k11Geburtsdatum;
   }
   public void setK11Geburtsdatum(Date value)
   {
       this.k11Geburtsdatum = value;
   }
   private String k11Geschlecht = null;
   
   public String getK11Geschlecht()
   {
       return this.k11Geschlecht;
   }
   public void setK11Geschlecht(String value)
   {
       this.k11Geschlecht = value;
   }
   private String k11Kvnr = null;
   
   public String getK11Kvnr()
   {
       return this.k11Kvnr;
   }
   public void setK11Kvnr(String value)
   {
       this.k11Kvnr = value;
   }
   private String k11Land = null;
   
   public String getK11Land()
   {
       return this.k11Land;
   }
   public void setK11Land(String value)
   {
       this.k11Land = value;
   }
   private String k11Name = null;
   
   public String getK11Name()
   {
       return this.k11Name;
   }
   public void setK11Name(String value)
   {
       this.k11Name = value;
   }
   private Long k11Oid = null;
   
   public Long getK11Oid()
   {
       return this.k11Oid;
   }
   public void setK11Oid(Long value)
   {
       this.k11Oid = value;
   }
   private String k11Ort = null;
   
   public String getK11Ort()
   {
       return this.k11Ort;
   }
   public void setK11Ort(String value)
   {
       this.k11Ort = value;
   }
   private String k11Personengruppe = null;
   
   public String getK11Personengruppe()
   {
       return this.k11Personengruppe;
   }
   public void setK11Personengruppe(String value)
   {
       this.k11Personengruppe = value;
   }
   private String k11Plz = null;
   
   public String getK11Plz()
   {
       return this.k11Plz;
   }
   public void setK11Plz(String value)
   {
       this.k11Plz = value;
   }
   private String k11Pruefergebnis = null;
   
   public String getK11Pruefergebnis()
   {
       return this.k11Pruefergebnis;
   }
   public void setK11Pruefergebnis(String value)
   {
       this.k11Pruefergebnis = value;
   }
   private Date k11Schulestudiumbis = null;
   
   public Date getK11Schulestudiumbis()
   {
       return this.k11Schulestudiumbis;
   }
   public void setK11Schulestudiumbis(Date value)
   {
       this.k11Schulestudiumbis = value;
   }
   private String k11Strasse = null;
   
   public String getK11Strasse()
   {
       return this.k11Strasse;
   }
   public void setK11Strasse(String value)
   {
       this.k11Strasse = value;
   }
   private String k11Strassenr = null;
   
   public String getK11Strassenr()
   {
       return this.k11Strassenr;
   }
   public void setK11Strassenr(String value)
   {
       this.k11Strassenr = value;
   }
   private String k11Versicherung = null;
   
   public String getK11Versicherung()
   {
       return this.k11Versicherung;
   }
   public void setK11Versicherung(String value)
   {
       this.k11Versicherung = value;
   }
   private Date k11Versicherungsbeginn = null;
   
   public Date getK11Versicherungsbeginn()
   {
       return this.k11Versicherungsbeginn;
   }
   public void setK11Versicherungsbeginn(Date value)
   {
       this.k11Versicherungsbeginn = value;
   }
   private Date k11Versicherungsende = null;
   
   public Date getK11Versicherungsende()
   {
       return this.k11Versicherungsende;
   }
   public void setK11Versicherungsende(Date value)
   {
       this.k11Versicherungsende = value;
   }
   private String k11Vorname = null;
   
   public String getK11Vorname()
   {
       return this.k11Vorname;
   }
   public void setK11Vorname(String value)
   {
       this.k11Vorname = value;
   }
   // Start of the k1 group, third in declaration order though lowest in number. The groups are
   // plain fields rather than an array or list, so code that walks k1 to k11 must name each getter
   // or use reflection.
   private Long k1Abweichendeanschrift = null;
   
   public Long getK1Abweichendeanschrift()
   {
       return this.k1Abweichendeanschrift;
   }
   public void setK1Abweichendeanschrift(Long value)
   {
       this.k1Abweichendeanschrift = value;
   }
   private String k1EgPersonengruppe = null;
   
   public String getK1EgPersonengruppe()
   {
       return this.k1EgPersonengruppe;
   }
   public void setK1EgPersonengruppe(String value)
   {
       this.k1EgPersonengruppe = value;
   }
   private Date k1Geburtsdatum = null;
   
   public Date getK1Geburtsdatum()
   {
       return this.k1Geburtsdatum;
   }
   public void setK1Geburtsdatum(Date value)
   {
       this.k1Geburtsdatum = value;
   }
   private String k1Geschlecht = null;
   
   public String getK1Geschlecht()
   {
       return this.k1Geschlecht;
   }
   public void setK1Geschlecht(String value)
   {
       this.k1Geschlecht = value;
   }
   private String k1Kvnr = null;
   
   public String getK1Kvnr()
   {
       return this.k1Kvnr;
   }
   public void setK1Kvnr(String value)
   {
       this.k1Kvnr = value;
   }
   private String k1Land = null;
   
   public String getK1Land()
   {
       return this.k1Land;
   }
   public void setK1Land(String value)
   {
       this.k1Land = value;
   }
   private String k1Name = null;
   
   public String getK1Name()
   {
       return this.k1Name;
   }
   public void setK1Name(String value)
   {
       this.k1Name = value;
   }
   private Long k1Oid = null;
   
   public Long getK1Oid()
   {
       return this.k1Oid;
   }
   public void setK1Oid(Long value)
   {
       this.k1Oid = value;
   }
   private String k1Ort = null;
   
   public String getK1Ort()
   {
       return this.k1Ort;
   }
   public void setK1Ort(String value)
   {
       this.k1Ort = value;
   }
   private String k1Personengruppe = null;
   
   public String getK1Personengruppe()
   {
       return this.k1Personengruppe;
   }
   public void setK1Personengruppe(String value)
   {
       this.k1Personengruppe = value;
   }
   private String k1Plz = null;
   
   public String getK1Plz()
   {
       return this.k1Plz;
   }
   public void setK1Plz(String value)
   {
       this.k1Plz = value;
   }
   private String k1Pruefergebnis = null;
   
   public String getK1Pruefergebnis()
   {
       return this.k1Pruefergebnis;
   }
   public void setK1Pruefergebnis(String value)
   {
       this.k1Pruefergebnis = value;
   }
   private Date k1Schulestudiumbis = null;
   
   public Date getK1Schulestudiumbis()
   {
       return this.k1Schulestudiumbis;
   }
   public void setK1Schulestudiumbis(Date value)
   {
       this.k1Schulestudiumbis = value;
   }
   private String k1Strasse = null;
   
   public String getK1Strasse()
   {
       return this.k1Strasse;
   }
   public void setK1Strasse(String value)
   {
       this.k1Strasse = value;
   }
   private String k1Strassenr = null;
   
   public String getK1Strassenr()
   {
       return this.k1Strassenr;
   }
   public void setK1Strassenr(String value)
   {
       this.k1Strassenr = value;
   }
   private String k1Versicherung = null;
   
   public String getK1Versicherung()
   {
       return this.k1Versicherung;
   }
   public void setK1Versicherung(String value)
   {
       this.k1Versicherung = value;
   }
   private Date k1Versicherungsbeginn = null;
   
   public Date getK1Versicherungsbeginn()
   {
       return this.k1Versicherungsbeginn;
   }
   public void setK1Versicherungsbeginn(Date value)
   {
       this.k1Versicherungsbeginn = value;
   }
   private Date k1Versicherungsende = null;
   
   public Date getK1Versicherungsende()
   {
       return this.k1Versicherungsende;
   }
   public void setK1Versicherungsende(Date value)
   {
       this.k1Versicherungsende = value;
   }
   private String k1Vorname = null;
   
   public String getK1Vorname()
   {
       return this.k1Vorname;
   }
   public void setK1Vorname(String value)
   {
       this.k1Vorname = value;
   }
   // Start of the k2 group. Class.getDeclaredFields promises no particular order, so reflective
   // code that walks the k groups should sort fields or look them up by name rather than rely on
   // the order seen here.
   private Long k2Abweichendeanschrift = null;
   
   public Long getK2Abweichendeanschrift()
   {
       return this.k2Abweichendeanschrift;
   }
   public void setK2Abweichendeanschrift(Long value)
   {
       this.k2Abweichendeanschrift = value;
   }
   private String k2EgPersonengruppe = null;
   
   public String getK2EgPersonengruppe()
   {
       return this.k2EgPersonengruppe;
   }
   public void setK2EgPersonengruppe(String value)
   {
       this.k2EgPersonengruppe = value;
   }
   private Date k2Geburtsdatum = null;
   
   public Date getK2Geburtsdatum()
   {
       return this.k2Geburtsdatum;
   }
   public void setK2Geburtsdatum(Date value)
   {
       this.k2Geburtsdatum = value;
   }
   private String k2Geschlecht = null;
   
   public String getK2Geschlecht()
   {
       return this.k2Geschlecht;
   }
   public void setK2Geschlecht(String value)
   {
       this.k2Geschlecht = value;
   }
   private String k2Kvnr = null;
   
   public String getK2Kvnr()
   {
       return this.k2Kvnr;
   }
   public void setK2Kvnr(String value)
   {
       this.k2Kvnr = value;
   }
   private String k2Land = null;
   
   public String getK2Land()
   {
       return this.k2Land;
   }
   public void setK2Land(String value)
   {
       this.k2Land = value;
   }
   private String k2Name = null;
   
   public String getK2Name()
   {
       return this.k2Name;
   }
   public void setK2Name(String value)
   {
       this.k2Name = value;
   }
   private Long k2Oid = null;
   
   public Long getK2Oid()
   {
       return this.k2Oid;
   }
   public void setK2Oid(Long value)
   {
       this.k2Oid = value;
   }
   private String k2Ort = null;
   
   public String getK2Ort()
   {
       return this.k2Ort;
   }
   public void setK2Ort(String value)
   {
       this.k2Ort = value;
   }
   private String k2Personengruppe = null;
   
   public String getK2Personengruppe()
   {
       return this.k2Personengruppe;
   }
   public void setK2Personengruppe(String value)
   {
       this.k2Personengruppe = value;
   }
   private String k2Plz = null;
   
   public String getK2Plz()
   {
       return this.k2Plz;
   }
   public void setK2Plz(String value)
   {
       this.k2Plz = value;
   }
   private String k2Pruefergebnis = null;
   
   public String getK2Pruefergebnis()
   {
       return this.k2Pruefergebnis;
   }
   public void setK2Pruefergebnis(String value)
   {
       this.k2Pruefergebnis = value;
   }
   private Date k2Schulestudiumbis = null;
   
   public Date getK2Schulestudiumbis()
   {
       return this.k2Schulestudiumbis;
   }
   public void setK2Schulestudiumbis(Date value)
   {
       this.k2Schulestudiumbis = value;
   }
   private String k2Strasse = null;
   
   public String getK2Strasse()
   {
       return this.k2Strasse;
   }
   public void setK2Strasse(String value)
   {
       this.k2Strasse = value;
   }
   private String k2Strassenr = null;
   
   public String getK2Strassenr()
   {
       return this.k2Strassenr;
   }
   public void setK2Strassenr(String value)
   {
       this.k2Strassenr = value;
   }
   private String k2Versicherung = null;
   
   public String getK2Versicherung()
   {
       return this.k2Versicherung;
   }
   public void setK2Versicherung(String value)
   {
       this.k2Versicherung = value;
   }
   private Date k2Versicherungsbeginn = null;
   
   public Date getK2Versicherungsbeginn()
   {
       return this.k2Versicherungsbeginn;
   }
   public void setK2Versicherungsbeginn(Date value)
   {
       this.k2Versicherungsbeginn = value;
   }
   private Date k2Versicherungsende = null;
   
   public Date getK2Versicherungsende()
   {
       return this.k2Versicherungsende;
   }
   public void setK2Versicherungsende(Date value)
   {
       this.k2Versicherungsende = value;
   }
   private String k2Vorname = null;
   
   public String getK2Vorname()
   {
       return this.k2Vorname;
   }
   public void setK2Vorname(String value)
   {
       this.k2Vorname = value;
   }
   // Start of the k3 group. There is no reset method, so clearing a group means calling each of
   // its nineteen setters with null. Skipping any one of them leaves part of the old group in
   // place.
   private Long k3Abweichendeanschrift = null;
   
   public Long getK3Abweichendeanschrift()
   {
       return this.k3Abweichendeanschrift;
   }
   public void setK3Abweichendeanschrift(Long value)
   {
       this.k3Abweichendeanschrift = value;
   }
   // k3EgPersonengruppe and k3Personengruppe are distinct fields. Setting one never changes the
   // other, and neither is linked to egPersonengruppe.
   private String k3EgPersonengruppe = null;
   
   public String getK3EgPersonengruppe()
   {
       return this.k3EgPersonengruppe;
   }
   public void setK3EgPersonengruppe(String value)
   {
       this.k3EgPersonengruppe = value;
   }
   private Date k3Geburtsdatum = null;
   
   public Date getK3Geburtsdatum()
   {
       return this.k3Geburtsdatum;
   }
   public void setK3Geburtsdatum(Date value)
   {
       this.k3Geburtsdatum = value;
   }
   private String k3Geschlecht = null;
   
   public String getK3Geschlecht()
   {
       return this.k3Geschlecht;
   }
   public void setK3Geschlecht(String value)
   {
       this.k3Geschlecht = value;
   }
   private String k3Kvnr = null;
   
   public String getK3Kvnr()
   {
       return this.k3Kvnr;
   }
   public void setK3Kvnr(String value)
   {
       this.k3Kvnr = value;
   }
   private String k3Land = null;
   
   public String getK3Land()
   {
       return this.k3Land;
   }
   public void setK3Land(String value)
   {
       this.k3Land = value;
   }
   private String k3Name = null;
   
   public String getK3Name()
   {
       return this.k3Name;
   }
   public void setK3Name(String value)
   {
       this.k3Name = value;
   }
   private Long k3Oid = null;
   
   public Long getK3Oid()
   {
       return this.k3Oid;
   }
   public void setK3Oid(Long value)
   {
       this.k3Oid = value;
   }
   private String k3Ort = null;
   
   public String getK3Ort()
   {
       return this.k3Ort;
   }
   public void setK3Ort(String value)
   {
       this.k3Ort = value;
   }
   private String k3Personengruppe = null;
   
   public String getK3Personengruppe()
   {
       return this.k3Personengruppe;
   }
   public void setK3Personengruppe(String value)
   {
       this.k3Personengruppe = value;
   }
   private String k3Plz = null;
   
   public String getK3Plz()
   {
       return this.k3Plz;
   }
   public void setK3Plz(String value)
   {
       this.k3Plz = value;
   }
   private String k3Pruefergebnis = null;
   
   public String getK3Pruefergebnis()
   {
       return this.k3Pruefergebnis;
   }
   public void setK3Pruefergebnis(String value)
   {
       this.k3Pruefergebnis = value;
   }
   private Date k3Schulestudiumbis = null;
   
   public Date getK3Schulestudiumbis()
   {
       return this.k3Schulestudiumbis;
   }
   public void setK3Schulestudiumbis(Date value)
   {
       this.k3Schulestudiumbis = value;
   }
   private String k3Strasse = null;
   
   public String getK3Strasse()
   {
       return this.k3Strasse;
   }
   public void setK3Strasse(String value)
   {
       this.k3Strasse = value;
   }
   private String k3Strassenr = null;
   
   public String getK3Strassenr()
   {
       return this.k3Strassenr;
   }
   public void setK3Strassenr(String value)
   {
       this.k3Strassenr = value;
   }
   private String k3Versicherung = null;
   
   public String getK3Versicherung()
   {
       return this.k3Versicherung;
   }
   public void setK3Versicherung(String value)
   {
       this.k3Versicherung = value;
   }
   private Date k3Versicherungsbeginn = null;
   
   public Date getK3Versicherungsbeginn()
   {
       return this.k3Versicherungsbeginn;
   }
   public void setK3Versicherungsbeginn(Date value)
   {
       this.k3Versicherungsbeginn = value;
   }
   private Date k3Versicherungsende = null;
   
   public Date getK3Versicherungsende()
   {
       return this.k3Versicherungsende;
   }
   public void setK3Versicherungsende(Date value)
   {
       this.k3Versicherungsende = value;
   }
   private String k3Vorname = null;
   
   public String getK3Vorname()
   {
       return this.k3Vorname;
   }
   public void setK3Vorname(String value)
   {
       this.k3Vorname = value;
   }
   // Start of the k4 group. k4Abweichendeanschrift is a Long while the address parts below it are
   // Strings. Setting either side leaves the other untouched, so the Long and the address text can
   // disagree.
   private Long k4Abweichendeanschrift = null;
   
   public Long getK4Abweichendeanschrift()
   {
       return this.k4Abweichendeanschrift;
   }
   public void setK4Abweichendeanschrift(Long value)
   {
       this.k4Abweichendeanschrift = value;
   }
   private String k4EgPersonengruppe = null;
   
   public String getK4EgPersonengruppe()
   {
       return this.k4EgPersonengruppe;
   }
   public void setK4EgPersonengruppe(String value)
   {
       this.k4EgPersonengruppe = value;
   }
   private Date k4Geburtsdatum = null;
   
   public Date getK4Geburtsdatum()
   {
       return this.k4Geburtsdatum;
   }
   public void setK4Geburtsdatum(Date value)
   {
       this.k4Geburtsdatum = value;
   }
   private String k4Geschlecht = null;
   
   public String getK4Geschlecht()
   {
       return this.k4Geschlecht;
   }
   public void setK4Geschlecht(String value)
   {
       this.k4Geschlecht = value;
   }
   private String k4Kvnr = null;
   
   public String getK4Kvnr()
   {
       return this.k4Kvnr;
   }
   public void setK4Kvnr(String value)
   {
       this.k4Kvnr = value;
   }
   private String k4Land = null;
   
   public String getK4Land()
   {
       return this.k4Land;
   }
   public void setK4Land(String value)
   {
       this.k4Land = value;
   }
   private String k4Name = null;
   
   public String getK4Name()
   {
       return this.k4Name;
   }
   public void setK4Name(String value)
   {
       this.k4Name = value;
   }
   private Long k4Oid = null;
   
   public Long getK4Oid()
   {
       return this.k4Oid;
   }
   public void setK4Oid(Long value)
   {
       this.k4Oid = value;
   }
   private String k4Ort = null;
   
   public String getK4Ort()
   {
       return this.k4Ort;
   }
   public void setK4Ort(String value)
   {
       this.k4Ort = value;
   }
   private String k4Personengruppe = null;
   
   public String getK4Personengruppe()
   {
       return this.k4Personengruppe;
   }
   public void setK4Personengruppe(String value)
   {
       this.k4Personengruppe = value;
   }
   private String k4Plz = null;
   
   public String getK4Plz()
   {
       return this.k4Plz;
   }
   public void setK4Plz(String value)
   {
       this.k4Plz = value;
   }
   private String k4Pruefergebnis = null;
   
   public String getK4Pruefergebnis()
   {
       return this.k4Pruefergebnis;
   }
   public void setK4Pruefergebnis(String value)
   {
       this.k4Pruefergebnis = value;
   }
   private Date k4Schulestudiumbis = null;
   
   public Date getK4Schulestudiumbis()
   {
       return this.k4Schulestudiumbis;
   }
   public void setK4Schulestudiumbis(Date value)
   {
       this.k4Schulestudiumbis = value;
   }
   private String k4Strasse = null;
   
   public String getK4Strasse()
   {
       return this.k4Strasse;
   }
   public void setK4Strasse(String value)
   {
       this.k4Strasse = value;
   }
   private String k4Strassenr = null;
   
   public String getK4Strassenr()
   {
       return this.k4Strassenr;
   }
   public void setK4Strassenr(String value)
   {
       this.k4Strassenr = value;
   }
   private String k4Versicherung = null;
   
   public String getK4Versicherung()
   {
       return this.k4Versicherung;
   }
   public void setK4Versicherung(String value)
   {
       this.k4Versicherung = value;
   }
   private Date k4Versicherungsbeginn = null;
   
   public Date getK4Versicherungsbeginn()
   {
       return this.k4Versicherungsbeginn;
   }
   public void setK4Versicherungsbeginn(Date value)
   {
       this.k4Versicherungsbeginn = value;
   }
   private Date k4Versicherungsende = null;
   
   public Date getK4Versicherungsende()
   {
       return this.k4Versicherungsende;
   }
   public void setK4Versicherungsende(Date value)
   {
       this.k4Versicherungsende = value;
   }
   private String k4Vorname = null;
   
   public String getK4Vorname()
   {
       return this.k4Vorname;
   }
   public void setK4Vorname(String value)
   {
       this.k4Vorname = value;
   }
   // Start of the k5 group. Copying a group into another slot, for example k5 into k6, takes all
   // nineteen getter and setter pairs. The four Date fields would then be the same objects in both
   // groups, so a later change through one shows up in the other unless each Date is cloned.
   private Long k5Abweichendeanschrift = null;
   
   public Long getK5Abweichendeanschrift()
   {
       return this.k5Abweichendeanschrift;
   }
   public void setK5Abweichendeanschrift(Long value)
   {
       this.k5Abweichendeanschrift = value;
   }
   private String k5EgPersonengruppe = null;
   
   public String getK5EgPersonengruppe()
   {
       return this.k5EgPersonengruppe;
   }
   public void setK5EgPersonengruppe(String value)
   {
       this.k5EgPersonengruppe = value;
   }
   private Date k5Geburtsdatum = null;
   
   public Date getK5Geburtsdatum()
   {
       return this.k5Geburtsdatum;
   }
   public void setK5Geburtsdatum(Date value)
   {
       this.k5Geburtsdatum = value;
   }
   private String k5Geschlecht = null;
   
   public String getK5Geschlecht()
   {
       return this.k5Geschlecht;
   }
   public void setK5Geschlecht(String value)
   {
       this.k5Geschlecht = value;
   }
   private String k5Kvnr = null;
   
   public String getK5Kvnr()
   {
       return this.k5Kvnr;
   }
   public void setK5Kvnr(String value)
   {
       this.k5Kvnr = value;
   }
   private String k5Land = null;
   
   public String getK5Land()
   {
       return this.k5Land;
   }
   public void setK5Land(String value)
   {
       this.k5Land = value;
   }
   private String k5Name = null;
   
   public String getK5Name()
   {
       return this.k5Name;
   }
   public void setK5Name(String value)
   {
       this.k5Name = value;
   }
   private Long k5Oid = null;
   
   public Long getK5Oid()
   {
       return this.k5Oid;
   }
   public void setK5Oid(Long value)
   {
       this.k5Oid = value;
   }
   private String k5Ort = null;
   
   public String getK5Ort()
   {
       return this.k5Ort;
   }
   public void setK5Ort(String value)
   {
       this.k5Ort = value;
   }
   private String k5Personengruppe = null;
   
   public String getK5Personengruppe()
   {
       return this.k5Personengruppe;
   }
   public void setK5Personengruppe(String value)
   {
       this.k5Personengruppe = value;
   }
   private String k5Plz = null;
   
   public String getK5Plz()
   {
       return this.k5Plz;
   }
   public void setK5Plz(String value)
   {
       this.k5Plz = value;
   }
   private String k5Pruefergebnis = null;
   
   public String getK5Pruefergebnis()
   {
       return this.k5Pruefergebnis;
   }
   public void setK5Pruefergebnis(String value)
   {
       this.k5Pruefergebnis = value;
   }
   private Date k5Schulestudiumbis = null;
   
   public Date getK5Schulestudiumbis()
   {
       return this.k5Schulestudiumbis;
   }
   public void setK5Schulestudiumbis(Date value)
   {
       this.k5Schulestudiumbis = value;
   }
   private String k5Strasse = null;
   
   public String getK5Strasse()
   {
       return this.k5Strasse;
   }
   public void setK5Strasse(String value)
   {
       this.k5Strasse = value;
   }
   private String k5Strassenr = null;
   
   public String getK5Strassenr()
   {
       return this.k5Strassenr;
   }
   public void setK5Strassenr(String value)
   {
       this.k5Strassenr = value;
   }
   private String k5Versicherung = null;
   
   public String getK5Versicherung()
   {
       return this.k5Versicherung;
   }
   public void setK5Versicherung(String value)
   {
       this.k5Versicherung = value;
   }
   private Date k5Versicherungsbeginn = null;
   
   public Date getK5Versicherungsbeginn()
   {
       return this.k5Versicherungsbeginn;
   }
   public void setK5Versicherungsbeginn(Date value)
   {
       this.k5Versicherungsbeginn = value;
   }
   private Date k5Versicherungsende = null;
   
   public Date getK5Versicherungsende()
   {
       return this.k5Versicherungsende;
   }
   public void setK5Versicherungsende(Date value)
   {
       this.k5Versicherungsende = value;
   }
   private String k5Vorname = null;
   
   public String getK5Vorname()
   {
       return this.k5Vorname;
   }
   public void setK5Vorname(String value)
   {
       this.k5Vorname = value;
   }
   // Start of the k6 group. No field is volatile and no accessor is synchronized, so an instance
   // filled in one thread and read in another needs outside synchronization or safe publication
   // for the reader to see the values.
   private Long k6Abweichendeanschrift = null;
   
   public Long getK6Abweichendeanschrift()
   {
       return this.k6Abweichendeanschrift;
   }
   public void setK6Abweichendeanschrift(Long value)
   {
       this.k6Abweichendeanschrift = value;
   }
   private String k6EgPersonengruppe = null;
   
   public String getK6EgPersonengruppe()
   {
       return this.k6EgPersonengruppe;
   }
   public void setK6EgPersonengruppe(String value)
   {
       this.k6EgPersonengruppe = value;
   }
   private Date k6Geburtsdatum = null;
   
   public Date getK6Geburtsdatum()
   {
       return this.k6Geburtsdatum;
   }
   public void setK6Geburtsdatum(Date value)
   {
       this.k6Geburtsdatum = value;
   }
   private String k6Geschlecht = null;
   
   public String getK6Geschlecht()
   {
       return this.k6Geschlecht;
   }
   public void setK6Geschlecht(String value)
   {
       this.k6Geschlecht = value;
   }
   private String k6Kvnr = null;
   
   public String getK6Kvnr()
   {
       return this.k6Kvnr;
   }
   public void setK6Kvnr(String value)
   {
       this.k6Kvnr = value;
   }
   private String k6Land = null;
   
   public String getK6Land()
   {
       return this.k6Land;
   }
   public void setK6Land(String value)
   {
       this.k6Land = value;
   }
   private String k6Name = null;
   
   public String getK6Name()
   {
       return this.k6Name;
   }
   public void setK6Name(String value)
   {
       this.k6Name = value;
   }
   private Long k6Oid = null;
   
   public Long getK6Oid()
   {
       return this.k6Oid;
   }
   public void setK6Oid(Long value)
   {
       this.k6Oid = value;
   }
   private String k6Ort = null;
   
   public String getK6Ort()
   {
       return this.k6Ort;
   }
   public void setK6Ort(String value)
   {
       this.k6Ort = value;
   }
   private String k6Personengruppe = null;
   
   public String getK6Personengruppe()
   {
       return this.k6Personengruppe;
   }
   public void setK6Personengruppe(String value)
   {
       this.k6Personengruppe = value;
   }
   private String k6Plz = null;
   
   public String getK6Plz()
   {
       return this.k6Plz;
   }
   public void setK6Plz(String value)
   {
       this.k6Plz = value;
   }
   private String k6Pruefergebnis = null;
   
   public String getK6Pruefergebnis()
   {
       return this.k6Pruefergebnis;
   }
   public void setK6Pruefergebnis(String value)
   {
       this.k6Pruefergebnis = value;
   }
   private Date k6Schulestudiumbis = null;
   
   public Date getK6Schulestudiumbis()
   {
       return this.k6Schulestudiumbis;
   }
   public void setK6Schulestudiumbis(Date value)
   {
       this.k6Schulestudiumbis = value;
   }
   private String k6Strasse = null;
   
   public String getK6Strasse()
   {
       return this.k6Strasse;
   }
   public void setK6Strasse(String value)
   {
       this.k6Strasse = value;
   }
   private String k6Strassenr = null;
   
   public String getK6Strassenr()
   {
       return this.k6Strassenr;
   }
   public void setK6Strassenr(String value)
   {
       this.k6Strassenr = value;
   }
   private String k6Versicherung = null;
   
   public String getK6Versicherung()
   {
       return this.k6Versicherung;
   }
   public void setK6Versicherung(String value)
   {
       this.k6Versicherung = value;
   }
   private Date k6Versicherungsbeginn = null;
   
   public Date getK6Versicherungsbeginn()
   {
       return this.k6Versicherungsbeginn;
   }
   public void setK6Versicherungsbeginn(Date value)
   {
       this.k6Versicherungsbeginn = value;
   }
   private Date k6Versicherungsende = null;
   
   public Date getK6Versicherungsende()
   {
       return this.k6Versicherungsende;
   }
   public void setK6Versicherungsende(Date value)
   {
       this.k6Versicherungsende = value;
   }
   private String k6Vorname = null;
   
   public String getK6Vorname()
   {
       return this.k6Vorname;
   }
   public void setK6Vorname(String value)
   {
       this.k6Vorname = value;
   }
   // Start of the k7 group, which, like every k group and the hv group, has a Land property that
   // the eg group lacks.
   private Long k7Abweichendeanschrift = null;
   
   public Long getK7Abweichendeanschrift()
   {
       return this.k7Abweichendeanschrift;
   }
   public void setK7Abweichendeanschrift(Long value)
   {
       this.k7Abweichendeanschrift = value;
   }
   private String k7EgPersonengruppe = null;
   
   public String getK7EgPersonengruppe()
   {
       return this.k7EgPersonengruppe;
   }
   public void setK7EgPersonengruppe(String value)
   {
       this.k7EgPersonengruppe = value;
   }
   private Date k7Geburtsdatum = null;
   
   public Date getK7Geburtsdatum()
   {
       return this.k7Geburtsdatum;
   }
   public void setK7Geburtsdatum(Date value)
   {
       this.k7Geburtsdatum = value;
   }
   private String k7Geschlecht = null;
   
   public String getK7Geschlecht()
   {
       return this.k7Geschlecht;
   }
   public void setK7Geschlecht(String value)
   {
       this.k7Geschlecht = value;
   }
   // Each k group holds its own Kvnr string. Nothing compares it with hvKvnr, egKvnr or the other
   // groups, so the same value may appear in several places.
   private String k7Kvnr = null;
   
   public String getK7Kvnr()
   {
       return this.k7Kvnr;
   }
   public void setK7Kvnr(String value)
   {
       this.k7Kvnr = value;
   }
   private String k7Land = null;
   
   public String getK7Land()
   {
       return this.k7Land;
   }
   public void setK7Land(String value)
   {
       this.k7Land = value;
   }
   private String k7Name = null;
   
   public String getK7Name()
   {
       return this.k7Name;
   }
   public void setK7Name(String value)
   {
       this.k7Name = value;
   }
   private Long k7Oid = null;
   
   public Long getK7Oid()
   {
       return this.k7Oid;
   }
   public void setK7Oid(Long value)
   {
       this.k7Oid = value;
   }
   private String k7Ort = null;
   
   public String getK7Ort()
   {
       return this.k7Ort;
   }
   public void setK7Ort(String value)
   {
       this.k7Ort = value;
   }
   private String k7Personengruppe = null;
   
   public String getK7Personengruppe()
   {
       return this.k7Personengruppe;
   }
   public void setK7Personengruppe(String value)
   {
       this.k7Personengruppe = value;
   }
   private String k7Plz = null;
   
   public String getK7Plz()
   {
       return this.k7Plz;
   }
   public void setK7Plz(String value)
   {
       this.k7Plz = value;
   }
   private String k7Pruefergebnis = null;
   
   public String getK7Pruefergebnis()
   {
       return this.k7Pruefergebnis;
   }
   public void setK7Pruefergebnis(String value)
   {
       this.k7Pruefergebnis = value;
   }
   private Date k7Schulestudiumbis = null;
   
   public Date getK7Schulestudiumbis()
   {
       return this.k7Schulestudiumbis;
   }
   public void setK7Schulestudiumbis(Date value)
   {
       this.k7Schulestudiumbis = value;
   }
   // k7Strasse and k7Strassenr are stored apart and never joined. Text given to one is never split
   // into or copied to the other, and either may be set without the other.
   private String k7Strasse = null;
   
   public String getK7Strasse()
   {
       return this.k7Strasse;
   }
   public void setK7Strasse(String value)
   {
       this.k7Strasse = value;
   }
   private String k7Strassenr = null;
   
   public String getK7Strassenr()
   {
       return this.k7Strassenr;
   }
   public void setK7Strassenr(String value)
   {
       this.k7Strassenr = value;
   }
   private String k7Versicherung = null;
   
   public String getK7Versicherung()
   {
       return this.k7Versicherung;
   }
   public void setK7Versicherung(String value)
   {
       this.k7Versicherung = value;
   }
   private Date k7Versicherungsbeginn = null;
   
   public Date getK7Versicherungsbeginn()
   {
       return this.k7Versicherungsbeginn;
   }
   public void setK7Versicherungsbeginn(Date value)
   {
       this.k7Versicherungsbeginn = value;
   }
   private Date k7Versicherungsende = null;
   
   public Date getK7Versicherungsende()
   {
       return this.k7Versicherungsende;
   }
   public void setK7Versicherungsende(Date value)
   {
       this.k7Versicherungsende = value;
   }
   private String k7Vorname = null;
   
   public String getK7Vorname()
   {
       return this.k7Vorname;
   }
   public void setK7Vorname(String value)
   {
       this.k7Vorname = value;
   }
   // Start of the k8 group. The class keeps no flag saying whether a k group is in use, so code
   // that needs to know must test the group's fields, such as k8Oid, for null.
   private Long k8Abweichendeanschrift = null;
   
   public Long getK8Abweichendeanschrift()
   {
       return this.k8Abweichendeanschrift;
   }
   public void setK8Abweichendeanschrift(Long value)
   {
       this.k8Abweichendeanschrift = value;
   }
   private String k8EgPersonengruppe = null;
   
   public String getK8EgPersonengruppe()
   {
       return this.k8EgPersonengruppe;
   }
   public void setK8EgPersonengruppe(String value)
   {
       this.k8EgPersonengruppe = value;
   }
   private Date k8Geburtsdatum = null;
   
   public Date getK8Geburtsdatum()
   {
       return this.k8Geburtsdatum;
   }
   public void setK8Geburtsdatum(Date value)
   {
       this.k8Geburtsdatum = value;
   }
   private String k8Geschlecht = null;
   
   public String getK8Geschlecht()
   {
       return this.k8Geschlecht;
   }
   public void setK8Geschlecht(String value)
   {
       this.k8Geschlecht = value;
   }
   private String k8Kvnr = null;
   
   public String getK8Kvnr()
   {
       return this.k8Kvnr;
   }
   public void setK8Kvnr(String value)
   {
       this.k8Kvnr = value;
   }
   private String k8Land = null;
   
   public String getK8Land()
   {
       return this.k8Land;
   }
   public void setK8Land(String value)
   {
       this.k8Land = value;
   }
   private String k8Name = null;
   
   public String getK8Name()
   {
       return this.k8Name;
   }
   public void setK8Name(String value)
   {
       this.k8Name = value;
   }
   private Long k8Oid = null;
   
   public Long getK8Oid()
   {
       return this.k8Oid;
   }
   public void setK8Oid(Long value)
   {
       this.k8Oid = value;
   }
   private String k8Ort = null;
   
   public String getK8Ort()
   {
       return this.k8Ort;
   }
   public void setK8Ort(String value)
   {
       this.k8Ort = value;
   }
   private String k8Personengruppe = null;
   
   public String getK8Personengruppe()
   {
       return this.k8Personengruppe;
   }
   public void setK8Personengruppe(String value)
   {
       this.k8Personengruppe = value;
   }
   private String k8Plz = null;
   
   public String getK8Plz()
   {
       return this.k8Plz;
   }
   public void setK8Plz(String value)
   {
       this.k8Plz = value;
   }
   private String k8Pruefergebnis = null;
   
   public String getK8Pruefergebnis()
   {
       return this.k8Pruefergebnis;
   }
   public void setK8Pruefergebnis(String value)
   {
       this.k8Pruefergebnis = value;
   }
   private Date k8Schulestudiumbis = null;
   
   public Date getK8Schulestudiumbis()
   {
       return this.k8Schulestudiumbis;
   }
   public void setK8Schulestudiumbis(Date value)
   {
       this.k8Schulestudiumbis = value;
   }
   private String k8Strasse = null;
   
   public String getK8Strasse()
   {
       return this.k8Strasse;
   }
   public void setK8Strasse(String value)
   {
       this.k8Strasse = value;
   }
   private String k8Strassenr = null;
   
   public String getK8Strassenr()
   {
       return this.k8Strassenr;
   }
   public void setK8Strassenr(String value)
   {
       this.k8Strassenr = value;
   }
   private String k8Versicherung = null;
   
   public String getK8Versicherung()
   {
       return this.k8Versicherung;
   }
   public void setK8Versicherung(String value)
   {
       this.k8Versicherung = value;
   }
   private Date k8Versicherungsbeginn = null;
   
   public Date getK8Versicherungsbeginn()
   {
       return this.k8Versicherungsbeginn;
   }
   public void setK8Versicherungsbeginn(Date value)
   {
       this.k8Versicherungsbeginn = value;
   }
   private Date k8Versicherungsende = null;
   
   public Date getK8Versicherungsende()
   {
       return this.k8Versicherungsende;
   }
   public void setK8Versicherungsende(Date value)
   {
       this.k8Versicherungsende = value;
   }
   private String k8Vorname = null;
   
   public String getK8Vorname()
   {
       return this.k8Vorname;
   }
   public void setK8Vorname(String value)
   {
       this.k8Vorname = value;
   }
   // Start of the k9 group, the last k group in declaration order although k10 and k11 are higher
   // in number. The l group follows it.
   private Long k9Abweichendeanschrift = null;
   
   public Long getK9Abweichendeanschrift()
   {
       return this.k9Abweichendeanschrift;
   }
   public void setK9Abweichendeanschrift(Long value)
   {
       this.k9Abweichendeanschrift = value;
   }
   private String k9EgPersonengruppe = null;
   
   public String getK9EgPersonengruppe()
   {
       return this.k9EgPersonengruppe;
   }
   public void setK9EgPersonengruppe(String value)
   {
       this.k9EgPersonengruppe = value;
   }
   private Date k9Geburtsdatum = null;
   
   public Date getK9Geburtsdatum()
   {
       return this.k9Geburtsdatum;
   }
   public void setK9Geburtsdatum(Date value)
   {
       this.k9Geburtsdatum = value;
   }
   private String k9Geschlecht = null;
   
   public String getK9Geschlecht()
   {
       return this.k9Geschlecht;
   }
   public void setK9Geschlecht(String value)
   {
       this.k9Geschlecht = value;
   }
   private String k9Kvnr = null;
   
   public String getK9Kvnr()
   {
       return this.k9Kvnr;
   }
   public void setK9Kvnr(String value)
   {
       this.k9Kvnr = value;
   }
   private String k9Land = null;
   
   public String getK9Land()
   {
       return this.k9Land;
   }
   public void setK9Land(String value)
   {
       this.k9Land = value;
   }
   private String k9Name = null;
   
   public String getK9Name()
   {
       return this.k9Name;
   }
   public void setK9Name(String value)
   {
       this.k9Name = value;
   }
   private Long k9Oid = null;
   
   public Long getK9Oid()
   {
       return this.k9Oid;
   }
   public void setK9Oid(Long value)
   {
       this.k9Oid = value;
   }
   private String k9Ort = null;
   
   public String getK9Ort()
   {
       return this.k9Ort;
   }
   public void setK9Ort(String value)
   {
       this.k9Ort = value;
   }
   private String k9Personengruppe = null;
   
   public String getK9Personengruppe()
   {
       return this.k9Personengruppe;
   }
   public void setK9Personengruppe(String value)
   {
       this.k9Personengruppe = value;
   }
   private String k9Plz = null;
   
   public String getK9Plz()
   {
       return this.k9Plz;
   }
   public void setK9Plz(String value)
   {
       this.k9Plz = value;
   }
   private String k9Pruefergebnis = null;
   
   public String getK9Pruefergebnis()
   {
       return this.k9Pruefergebnis;
   }
   public void setK9Pruefergebnis(String value)
   {
       this.k9Pruefergebnis = value;
   }
   private Date k9Schulestudiumbis = null;
   
   public Date getK9Schulestudiumbis()
   {
       return this.k9Schulestudiumbis;
   }
   public void setK9Schulestudiumbis(Date value)
   {
       this.k9Schulestudiumbis = value;
   }
   private String k9Strasse = null;
   
   public String getK9Strasse()
   {
       return this.k9Strasse;
   }
   public void setK9Strasse(String value)
   {
       this.k9Strasse = value;
   }
   private String k9Strassenr = null;
   
   public String getK9Strassenr()
   {
       return this.k9Strassenr;
   }
   public void setK9Strassenr(String value)
   {
       this.k9Strassenr = value;
   }
   private String k9Versicherung = null;
   
   public String getK9Versicherung()
   {
       return this.k9Versicherung;
   }
   public void setK9Versicherung(String value)
   {
       this.k9Versicherung = value;
   }
   private Date k9Versicherungsbeginn = null;
   
   public Date getK9Versicherungsbeginn()
   {
       return this.k9Versicherungsbeginn;
   }
   public void setK9Versicherungsbeginn(Date value)
   {
       this.k9Versicherungsbeginn = value;
   }
   private Date k9Versicherungsende = null;
   
   public Date getK9Versicherungsende()
   {
       return this.k9Versicherungsende;
   }
   public void setK9Versicherungsende(Date value)
   {
       this.k9Versicherungsende = value;
   }
   private String k9Vorname = null;
   
   public String getK9Vorname()
   {
       return this.k9Vorname;
   }
   public void setK9Vorname(String value)
   {
       this.k9Vorname = value;
   }
   // The getter and setter names capitalize the L. java.beans.Introspector keeps a name unchanged
   // when its first two letters are both upper case, so it reports this property as LAppnutzer
   // rather than lAppnutzer. Tools that match bean names to field names will see this mismatch for
   // every l and z property. The ts properties are unaffected because their second letter is lower
   // case.
   private Long lAppnutzer = null;
   
   public Long getLAppnutzer()
   {
       return this.lAppnutzer;
   }
   public void setLAppnutzer(Long value)
   {
       this.lAppnutzer = value;
   }
   // The second @Mandatory field. Like hvOid, it is null after construction, and setLBenutzername
   // accepts null or the empty string.
   @Mandatory
   private String lBenutzername = null;
   
   public String getLBenutzername()
   {
       return this.lBenutzername;
   }
   public void setLBenutzername(String value)
   {
       this.lBenutzername = value;
   }
   // Held as a Long rather than a Boolean, so any number is accepted. The class gives no meaning
   // to particular values and does not restrict them to a range.
   private Long lGueltig = null;
   
   public Long getLGueltig()
   {
       return this.lGueltig;
   }
   public void setLGueltig(Long value)
   {
       this.lGueltig = value;
   }
   private String lPasswort = null;
   
   public String getLPasswort()
   {
       return this.lPasswort;
   }
   public void setLPasswort(String value)
   {
       this.lPasswort = value;
   }
   // First of the ts Date properties. Each one is independent: setting tsAnschreiben neither fills
   // in nor clears any other ts field.
   private Date tsAnschreiben = null;
   
   public Date getTsAnschreiben()
   {
       return this.tsAnschreiben;
   }
   public void setTsAnschreiben(Date value)
   {
       this.tsAnschreiben = value;
   }
   // tsErinnerung1 to tsErinnerung3 are three separate fields, not a list. Nothing requires that
   // tsErinnerung2 be later than tsErinnerung1, or that a higher-numbered one be set only after a
   // lower one.
   private Date tsErinnerung1 = null;
   
   public Date getTsErinnerung1()
   {
       return this.tsErinnerung1;
   }
   public void setTsErinnerung1(Date value)
   {
       this.tsErinnerung1 = value;
   }
   private Date tsErinnerung2 = null;
   
   public Date getTsErinnerung2()
   {
       return this.tsErinnerung2;
   }
   public void setTsErinnerung2(Date value)
   {
       this.tsErinnerung2 = value;
   }
   private Date tsErinnerung3 = null;
   
   public Date getTsErinnerung3()
   {
       return this.tsErinnerung3;
   }
   public void setTsErinnerung3(Date value)
   {
       this.tsErinnerung3 = value;
   }
   // No check ties tsErledigt to the other ts values. It can be set while they are null or while
   // they are later than it.
   private Date tsErledigt = null;
   
   public Date getTsErledigt()
   {
       return this.tsErledigt;
   }
   public void setTsErledigt(Date value)
   {
       this.tsErledigt = value;
   }
   private Date tsKuendiger = null;
   
   public Date getTsKuendiger()
   {
       return this.tsKuendiger;
   }
   public void setTsKuendiger(Date value)
   {
       this.tsKuendiger = value;
   }
   // zEhegattekk and zEhegattepkv are two independent Strings that may both hold text or both be
   // null; nothing makes them exclusive. Under java.beans.Introspector their bean names keep the
   // capital Z, as described at lAppnutzer.
   private String zEhegattekk = null;
   
   public String getZEhegattekk()
   {
       return this.zEhegattekk;
   }
   public void setZEhegattekk(String value)
   {
       this.zEhegattekk = value;
   }
   private String zEhegattepkv = null;
   
   public String getZEhegattepkv()
   {
       return this.zEhegattepkv;
   }
   public void setZEhegattepkv(String value)
   {
       this.zEhegattepkv = value;
   }
   // zTelLand, zTelOrt and zTelNummer are held apart, with no formatting or joining. Code that
   // needs one combined string concatenates them itself, and any of the three may be null on its
   // own.
   private String zTelLand = null;
   
   public String getZTelLand()
   {
       return this.zTelLand;
   }
   public void setZTelLand(String value)
   {
       this.zTelLand = value;
   }
   private String zTelNummer = null;
   
   public String getZTelNummer()
   {
       return this.zTelNummer;
   }
   public void setZTelNummer(String value)
   {
       this.zTelNummer = value;
   }
   // Last property of the class. Adding a field means writing a private field with a null
   // initializer plus a getter and setter in this same shape, placed by name order. Nothing else
   // in the class lists the fields, so no other place in it needs editing.
   private String zTelOrt = null;
   
   public String getZTelOrt()
   {
       return this.zTelOrt;
   }
   public void setZTelOrt(String value)
   {
       this.zTelOrt = value;
   }
}
