/*
 * Stand-in (stubs/) for the clinic's information system: the in-memory booking data of the clinic
 * stand-in (filials, departments, doctors, their time slots for the next four weeks, appointment
 * records, treatment plans, payment orders and bonus certificates). BookingMessages reads and
 * changes it. Not the real server.
 */
package clinic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BookingData {

    static class Filial {
        String code, cashId, name, addr, phone, group;
    }

    static class Department {
        String depNum, name, group, comment;
        Filial filial;
        int viewType;
    }

    static class Doctor {
        String dCode, name, profile;
        Department dep;
        double price, rate;
        int marks;
        boolean online;
        String weekdays;   // Calendar.DAY_OF_WEEK digits of the working days
    }

    /** One appointment interval of a doctor's working day (schedIdent). */
    static class Slot {
        Doctor doctor;
        Date day;
        String schedIdent;
        int bHour, bMin, fHour, fMin;
        Record record;      // null while free
    }

    static class Record {
        String schedId, pCode;
        Slot slot;
        int onlineType;
        Payment payment;
    }

    static class Payment {
        String orderId, pCode, name, comment, profileId = "1";
        Date orderDate, payDate;
        double amount;
        int state, type;   // state 2 = paid; type 1 = refund
        Doctor doctor;
    }

    static class TreatPlan {
        String protocolId, treatCode, pCode, name, report;
        Date date;
        Doctor doctor;
    }

    static class Bonus {
        String pCode, name, certificate, mediaId = "";
        double amount;
    }

    final List<Filial> filials = new ArrayList<>();
    final List<Department> departments = new ArrayList<>();
    final List<Doctor> doctors = new ArrayList<>();
    final List<Slot> slots = new ArrayList<>();
    final List<Record> records = new ArrayList<>();
    final List<TreatPlan> plans = new ArrayList<>();
    final List<Payment> payments = new ArrayList<>();
    final List<Bonus> bonuses = new ArrayList<>();
    int nextId = 90001;

    BookingData() {
        Filial f1 = filial("1", "101", "Центральный", "ул. Ленина, 1", "Москва");
        Filial f2 = filial("2", "201", "Северный", "Дмитровское ш., 15", "Москва");
        Filial f3 = filial("3", "301", "Приморский", "Приморский пр., 40", "Санкт-Петербург");
        Department therapy = department("11", "Терапия", "Взрослое отделение", f1, 1);
        Department cardio = department("12", "Кардиология", "Взрослое отделение", f1, 1);
        Department therapy2 = department("21", "Терапия", "Взрослое отделение", f2, 1);
        Department pediatry = department("22", "Педиатрия", "Детское отделение", f2, 2);
        Department dental = department("31", "Стоматология", "Стоматология", f3, 1);
        Doctor smirnova = doctor("501", "Смирнова Ольга Викторовна", therapy, 1500, 4.8, 12, true, "23456");
        Doctor kuznetsov = doctor("502", "Кузнецов Андрей Павлович", cardio, 2500, 4.5, 8, false, "246");
        doctor("503", "Морозова Елена Игоревна", therapy2, 0, 0, 0, false, "35");
        doctor("504", "Волков Дмитрий Олегович", pediatry, 1200, 5.0, 3, true, "23456");
        Doctor lebedeva = doctor("505", "Лебедева Мария Андреевна", dental, 3000, 4.2, 5, false, "23456");
        // Working days from tomorrow for four weeks, 09:00-12:00 in 30-minute intervals.
        Calendar cal = day(1);
        for (int d = 0; d < 28; d++, cal.add(Calendar.DATE, 1)) {
            for (Doctor doctor : doctors) {
                if (doctor.weekdays.indexOf('0' + cal.get(Calendar.DAY_OF_WEEK)) < 0) continue;
                String schedIdent = doctor.dCode + String.format("%tY%<tm%<td", cal);
                for (int m = 9 * 60; m < 12 * 60; m += 30) {
                    Slot s = new Slot();
                    s.doctor = doctor;
                    s.day = cal.getTime();
                    s.schedIdent = schedIdent;
                    s.bHour = m / 60;
                    s.bMin = m % 60;
                    s.fHour = (m + 30) / 60;
                    s.fMin = (m + 30) % 60;
                    slots.add(s);
                }
            }
        }
        // Payment history: 55 paid visits of client 1001, one unpaid order and one refund of 1002.
        for (int i = 1; i <= 55; i++) {
            Doctor doctor = doctors.get(i % doctors.size());
            Payment p = payment("1001", "Прием: " + doctor.name, 1000 + (i % 5) * 250, doctor, day(-7 * i).getTime());
            p.state = 2;
            p.payDate = p.orderDate;
        }
        payment("1002", "Консультация кардиолога", 2500, kuznetsov, day(-2).getTime());
        Payment refund = payment("1002", "Возврат за отмененный прием", 1500, smirnova, day(-30).getTime());
        refund.state = 2;
        refund.type = 1;
        refund.payDate = refund.orderDate;
        plan("1001", "Профилактический осмотр", smirnova, day(-20).getTime(), "Давление 120/80, пульс 68. Рекомендовано: контроль через год.");
        plan("1001", "ЭКГ с расшифровкой", kuznetsov, day(-10).getTime(), "Ритм синусовый, ЧСС 70. Без патологии.");
        plan("1002", "Лечение кариеса", lebedeva, day(-5).getTime(), "Пломба на зуб 36. Контрольный осмотр через 6 месяцев.");
        bonus("1001", "Скидка на стоматологию", "C-1001-01", 500);
        bonus("1001", "Подарочный сертификат", "C-1001-02", 3000);
        bonus("1002", "Бонусы за визиты", "C-1002-01", 150);
    }

    /** Today at midnight, plus the given number of days. */
    static Calendar day(int addDays) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DATE, addDays);
        return cal;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    private Filial filial(String code, String cashId, String name, String addr, String group) {
        Filial f = new Filial();
        f.code = code;
        f.cashId = cashId;
        f.name = name;
        f.addr = addr;
        f.phone = "+7495000000" + code;
        f.group = group;
        filials.add(f);
        return f;
    }

    private Department department(String depNum, String name, String group, Filial filial, int viewType) {
        Department d = new Department();
        d.depNum = depNum;
        d.name = name;
        d.group = group;
        d.comment = filial.name + ", " + filial.addr;
        d.filial = filial;
        d.viewType = viewType;
        departments.add(d);
        return d;
    }

    private Doctor doctor(String dCode, String name, Department dep, double price, double rate, int marks, boolean online, String weekdays) {
        Doctor d = new Doctor();
        d.dCode = dCode;
        d.name = name;
        d.profile = dep.name;
        d.dep = dep;
        d.price = price;
        d.rate = rate;
        d.marks = marks;
        d.online = online;
        d.weekdays = weekdays;
        doctors.add(d);
        return d;
    }

    Payment payment(String pCode, String name, double amount, Doctor doctor, Date date) {
        Payment p = new Payment();
        p.orderId = newId();
        p.pCode = pCode;
        p.name = name;
        p.comment = name;
        p.amount = amount;
        p.doctor = doctor;
        p.orderDate = date;
        payments.add(p);
        return p;
    }

    private void plan(String pCode, String name, Doctor doctor, Date date, String report) {
        TreatPlan t = new TreatPlan();
        t.protocolId = newId();
        t.treatCode = newId();
        t.pCode = pCode;
        t.name = name;
        t.doctor = doctor;
        t.date = date;
        t.report = report;
        plans.add(t);
    }

    private void bonus(String pCode, String name, String certificate, double amount) {
        Bonus b = new Bonus();
        b.pCode = pCode;
        b.name = name;
        b.certificate = certificate;
        b.amount = amount;
        bonuses.add(b);
    }
}
